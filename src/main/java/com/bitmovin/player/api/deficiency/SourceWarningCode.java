/*
 * Source warnings numbered 2000 to 2007. Here 2000 is UnsupportedCodecOrFormat, while in
 * SourceErrorCode the same number is General, so only the kind of code, error or warning, tells
 * them apart.
 */
package com.bitmovin.player.api.deficiency;

public enum SourceWarningCode implements WarningCode {
    UnsupportedCodecOrFormat(2000),
    ThumbnailLoadingFailed(2001),
    ThumbnailParsingFailed(2002),
    SubtitleLoadingFailed(2003),
    SubtitleParsingFailed(2004),
    MetadataParsingFailed(2005),
    DrmSecurityLevelEnforcementFailed(2006),
    MediaFiltered(2007);

    private final int value;

    SourceWarningCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
