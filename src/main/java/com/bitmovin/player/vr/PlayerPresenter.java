/*
 * Hosts the player's video output in a RelativeLayout and switches between a plain SurfaceView for
 * flat content and a VrGlSurfaceView for VR content. Whichever child is attached reports its
 * Surface through notifySurfaceChanged to the single BitmovinSurfaceListener; for the plain view,
 * a destroyed surface is reported as null. The mode comes from the current source config in
 * updateSurfaceMode, or is forced by setVrRendering. Each switch removes all children and builds a
 * fresh view, and onResume and onPause reach only the GL view.
 */
package com.bitmovin.player.vr;

import android.content.Context;
import android.graphics.Color;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.vr.BitmovinSurfaceListener;
import com.bitmovin.player.api.vr.VrContentType;
import com.bitmovin.player.api.vr.VrRenderer;

public class PlayerPresenter extends RelativeLayout {
    private Context context;
    private Player player;
    private VrGlSurfaceView glView;
    private SurfaceView surfaceView;
    private BitmovinSurfaceListener surfaceListener;

    public PlayerPresenter(Context context, Player player) {
        super(context);
        init(context, player);
    }

    /**
     * When switching to flat mode, the GL view is paused before its reference is dropped, so its
     * render thread stops.
     */
    private void attachSurfaceView() {
        removeAllViews();
        if (glView != null) {
            glView.onPause();
            glView = null;
        }
        surfaceView = new SurfaceView(context);
        surfaceView.setBackgroundColor(Color.TRANSPARENT);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                notifySurfaceChanged(surfaceHolder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                // Do nothing; required for interface
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                notifySurfaceChanged(null);
            }
        });
        addView(surfaceView);
    }

    /**
     * Every call builds a new VrGlSurfaceView bound to the current player. Its Surface reaches the
     * listener only when the GL view reports one.
     */
    private void attachGlView() {
        removeAllViews();
        if (surfaceView != null) {
            surfaceView = null;
        }
        glView = new VrGlSurfaceView(context, player);
        glView.setBackgroundColor(Color.TRANSPARENT);
        glView.setSurfaceListener(new VrGlSurfaceView.SurfaceListener() {
            @Override
            public void onSurfaceChanged(Surface surface) {
                notifySurfaceChanged(surface);
            }
        });
        addView(glView);
    }

    /**
     * The listener is cleared first, so surface callbacks fired during teardown reach no one.
     */
    public void release() {
        setBitmovinSurfaceListener(null);
        removeAllViews();
        if (glView != null) {
            glView.onPause();
            glView = null;
        }
        if (surfaceView != null) {
            surfaceView = null;
        }
    }

    public void onResume() {
        if (glView != null) {
            glView.onResume();
        }
    }

    public void onPause() {
        if (glView != null) {
            glView.onPause();
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Returns null in flat mode.
     */
    public VrRenderer getVrController() {
        if (hasGlView()) {
            return glView.getVrController();
        }
        return null;
    }

    /**
     * Example: no player, no source, or a VR content type that is null or None gives a flat
     * SurfaceView, and any other content type gives a GL view. Each call rebuilds the child even
     * when the mode is unchanged.
     */
    public void updateSurfaceMode() {
        if (player != null && player.getSource() != null
                && player.getSource().getConfig().getVrConfig().getVrContentType() != null
                && player.getSource().getConfig().getVrConfig().getVrContentType() != VrContentType.None) {
            attachGlView();
        } else {
            attachSurfaceView();
        }
    }

    public void setBitmovinSurfaceListener(BitmovinSurfaceListener surfaceListener) {
        this.surfaceListener = surfaceListener;
    }

    public void setPlayer(Player player) {
        this.player = player;
        updateSurfaceMode();
    }

    /**
     * Returns early when the requested mode matches the current child, so repeated calls with the
     * same value keep the existing view and its surface.
     */
    public void setVrRendering(boolean isVr) {
        if (hasGlView() == isVr) {
            return;
        }
        if (isVr) {
            attachGlView();
        } else {
            attachSurfaceView();
        }
    }

    public boolean hasGlView() {
        return glView != null;
    }

    /**
     * The context is stored before setPlayer is called, because setPlayer builds a child view from
     * it.
     */
    private void init(Context context, Player player) {
        this.context = context;
        setBackgroundColor(Color.TRANSPARENT);
        setPlayer(player);
    }

    private void notifySurfaceChanged(Surface surface) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceChanged(surface);
        }
    }
}
