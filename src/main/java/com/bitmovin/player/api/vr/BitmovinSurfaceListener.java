/*
 * Receives the new Android Surface whenever the video surface changes.
 */
package com.bitmovin.player.api.vr;

import android.view.Surface;

/**
 * Told when the surface that video is drawn on changes.
 */
public interface BitmovinSurfaceListener {
    void onSurfaceChanged(Surface surface);
}
