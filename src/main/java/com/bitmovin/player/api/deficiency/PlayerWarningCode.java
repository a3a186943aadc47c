/*
 * A single player warning, value 1000; WarningCode.fromValue checks it first.
 */
package com.bitmovin.player.api.deficiency;

public enum PlayerWarningCode implements WarningCode {
    General(1000);

    private final int value;

    PlayerWarningCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
