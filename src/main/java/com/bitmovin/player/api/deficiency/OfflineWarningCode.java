/*
 * A single offline warning, value 3000; WarningCode.fromValue checks it last.
 */
package com.bitmovin.player.api.deficiency;

public enum OfflineWarningCode implements WarningCode {
    General(3000);

    private final int value;

    OfflineWarningCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
