/*
 * Implements VrApi with fixed answers, so callers can use every VR method with nothing stored
 * behind it: the boolean getters report false, the providers and the viewing direction are null,
 * and both numeric settings read 0.0 whatever was set before.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.api.vr.orientation.OrientationProvider;
import com.bitmovin.player.api.vr.orientation.Vector3;
import com.bitmovin.player.api.vr.orientation.ViewingDirection;

import javax.inject.Inject;

// No-op VR implementation: setters are ignored and getters return neutral defaults.
public final class DefaultVrApi implements VrApi {
    /**
     * Injectable no-arg constructor, so the dependency graph can build it without supplying
     * anything.
     */
    @Inject
    public DefaultVrApi() {
        super();
    }

    @Override
    public boolean isStereo() {
        return false;
    }

    @Override
    public void setStereo(boolean stereo) {
    }

    @Override
    public void setVrRenderer(VrRenderer renderer) {
    }

    @Override
    public boolean isGyroscopeEnabled() {
        return false;
    }

    @Override
    public void setGyroscopeEnabled(boolean enabled) {
    }

    @Override
    public OrientationProvider getGyroscopicOrientationProvider() {
        // Callers must handle null here, since no provider is ever stored.
        return null;
    }

    @Override
    public void setGyroscopicOrientationProvider(OrientationProvider provider) {
    }

    @Override
    public boolean isTouchControlEnabled() {
        return false;
    }

    @Override
    public void setTouchControlEnabled(boolean enabled) {
    }

    @Override
    public OrientationProvider getTouchOrientationProvider() {
        return null;
    }

    @Override
    public void setTouchOrientationProvider(OrientationProvider provider) {
    }

    @Override
    public ViewingDirection getViewingDirection() {
        return null;
    }

    @Override
    public void setViewingDirection(ViewingDirection direction) {
    }

    @Override
    public void moveViewingDirection(Vector3 direction) {
        // The null check is the method's only effect; passing null throws before anything else
        // happens.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(direction, "direction");
    }

    @Override
    public double getViewingDirectionChangeThreshold() {
        // Always 0.0, even right after setViewingDirectionChangeThreshold was called with another
        // value.
        return 0.0D;
    }

    @Override
    public void setViewingDirectionChangeThreshold(double threshold) {
    }

    @Override
    public double getViewingDirectionChangeEventInterval() {
        return 0.0D;
    }

    @Override
    public void setViewingDirectionChangeEventInterval(double interval) {
    }
}
