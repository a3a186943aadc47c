/*
 * GL renderer for VR that also takes the source config and keeps per-frame update callbacks. As a
 * GLSurfaceView.Renderer, it receives the usual surface-created, surface-changed and draw-frame
 * calls.
 */
package com.bitmovin.player.api.vr;

import android.opengl.GLSurfaceView;

import com.bitmovin.player.api.source.SourceConfig;

/**
 * Renders VR video on a GL surface for the source it is given.
 */
public interface VrRenderer extends GLSurfaceView.Renderer {
    void setSourceConfig(SourceConfig sourceConfig);

    void addUpdateCallback(UpdateCallback callback);

    void removeUpdateCallback(UpdateCallback callback);

    /**
     * Called on each drawn frame with the time since the previous one, in seconds.
     */
    interface UpdateCallback {
        void update(double delta);
    }
}
