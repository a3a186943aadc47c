/*
 * Player error codes from 1000 up; ErrorCode.fromValue checks this enum first, so 1001 resolves to
 * LicenseKeyNotFound.
 */
package com.bitmovin.player.api.deficiency;

public enum PlayerErrorCode implements ErrorCode {
    General(1000),
    LicenseKeyNotFound(1001),
    LicenseAuthenticationFailed(1002);

    private final int value;

    PlayerErrorCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
