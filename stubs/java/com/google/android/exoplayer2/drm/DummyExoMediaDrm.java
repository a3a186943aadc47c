/*
 * Stand-in for ExoPlayer's drm.DummyExoMediaDrm (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.drm;

/** A media DRM that supports nothing, for a scheme the device lacks. */
public final class DummyExoMediaDrm implements ExoMediaDrm {
    @Override
    public void setPropertyString(String propertyName, String value) {
    }

    @Override
    public String getPropertyString(String propertyName) {
        return "";
    }

    @Override
    public void release() {
    }
}
