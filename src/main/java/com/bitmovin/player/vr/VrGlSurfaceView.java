package com.bitmovin.player.vr;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.vr.VrRenderer;

public class VrGlSurfaceView extends GLSurfaceView implements FrameAvailableListener {
    private VrSurfaceRenderer renderer;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private SurfaceListener surfaceListener;

    public VrGlSurfaceView(Context context, Player player) {
        super(context);
        setup(player);
    }

    private void setup(Player player) {
        // Requests an OpenGL ES 2 context. GLSurfaceView requires this call before setRenderer.
        setEGLContextClientVersion(2);
        // Keeps the EGL context through onPause so GL state need not be rebuilt on resume.
        setPreserveEGLContextOnPause(true);

        renderer = new VrSurfaceRenderer(player);
        // The renderer hands its texture back through onFrameAvailable on this view.
        renderer.setTextureListener(this);
        setRenderer(renderer);
    }

    /**
     * Get control interface of current VR renderer for orientation changes and touch interaction.
     *
     * @return the VR renderer
     */
    public VrRenderer getVrController() {
        return renderer;
    }

    /**
     * Attach a new player to the already existing surface.
     *
     * @param player Player
     */
    public void setPlayer(Player player) {
        renderer.setPlayer(player);
    }

    /**
     * Set listener for Surface changes which occur when a Surface is retrieved.
     *
     * @param listener Listener to be called on Surface changes
     */
    public void setSurfaceListener(SurfaceListener listener) {
        surfaceListener = listener;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // Each call wraps the texture in a new Surface and passes it to the listener, if one is
        // set.
        surfaceTexture = texture;
        surface = new Surface(surfaceTexture);
        if (surfaceListener != null) {
            surfaceListener.onSurfaceChanged(surface);
        }
    }

    interface SurfaceListener {
        void onSurfaceChanged(Surface surface);
    }
}
