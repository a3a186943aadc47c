/*
 * Stand-in for ExoPlayer's drm.ExoMediaDrm (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.drm;

public interface ExoMediaDrm {
    public interface Provider {
    }
    public static class KeyRequest {
    }
    public static class ProvisionRequest {
    }
}
