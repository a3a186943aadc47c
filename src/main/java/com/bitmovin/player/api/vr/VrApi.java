/*
 * Runtime VR control contract. Gyroscope and touch input each have an on/off switch and a
 * replaceable OrientationProvider. The viewing direction can be set outright with
 * setViewingDirection or shifted by a Vector3 through moveViewingDirection. The change threshold
 * and event interval are doubles whose units this interface leaves open, and the renderer can be
 * swapped through setVrRenderer.
 */
package com.bitmovin.player.api.vr;

import com.bitmovin.player.api.vr.orientation.OrientationProvider;
import com.bitmovin.player.api.vr.orientation.Vector3;
import com.bitmovin.player.api.vr.orientation.ViewingDirection;

/**
 * Controls VR playback: stereo mode, orientation inputs and the viewing direction.
 */
public interface VrApi {
    boolean isStereo();

    void setStereo(boolean stereo);

    void setVrRenderer(VrRenderer renderer);

    boolean isGyroscopeEnabled();

    void setGyroscopeEnabled(boolean enabled);

    OrientationProvider getGyroscopicOrientationProvider();

    void setGyroscopicOrientationProvider(OrientationProvider provider);

    boolean isTouchControlEnabled();

    void setTouchControlEnabled(boolean enabled);

    OrientationProvider getTouchOrientationProvider();

    void setTouchOrientationProvider(OrientationProvider provider);

    ViewingDirection getViewingDirection();

    void setViewingDirection(ViewingDirection viewingDirection);

    void moveViewingDirection(Vector3 direction);

    double getViewingDirectionChangeThreshold();

    void setViewingDirectionChangeThreshold(double threshold);

    double getViewingDirectionChangeEventInterval();

    void setViewingDirectionChangeEventInterval(double interval);
}
