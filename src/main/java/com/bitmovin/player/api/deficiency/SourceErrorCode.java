/*
 * Source and DRM error codes from 2000 to 2004; ErrorCode.fromValue reaches them after the player
 * codes.
 */
package com.bitmovin.player.api.deficiency;

public enum SourceErrorCode implements ErrorCode {
    General(2000),
    DrmGeneral(2001),
    DrmUnsupported(2002),
    DrmRequestFailed(2003),
    DrmKeyExpired(2004);

    private final int value;

    SourceErrorCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
