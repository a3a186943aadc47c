package com.bitmovin.player.api.vr;

/**
 * Whether a source is VR content, and which kind.
 */
public class VrConfig {
    private VrContentType vrContentType = VrContentType.None;

    public VrContentType getVrContentType() {
        return vrContentType;
    }

    public void setVrContentType(VrContentType vrContentType) {
        this.vrContentType = vrContentType;
    }
}
