/*
 * Mutable VR settings for one source. The content type starts as None and stereo as false, so a
 * fresh config declares no VR content.
 */
package com.bitmovin.player.api.vr;

/**
 * Whether a source is VR content, and which kind.
 */
public class VrConfig {
    private VrContentType vrContentType = VrContentType.None;
    private boolean stereo;

    public VrContentType getVrContentType() {
        return vrContentType;
    }

    public void setVrContentType(VrContentType vrContentType) {
        this.vrContentType = vrContentType;
    }

    public boolean isStereo() {
        return stereo;
    }

    public void setStereo(boolean stereo) {
        this.stereo = stereo;
    }
}
