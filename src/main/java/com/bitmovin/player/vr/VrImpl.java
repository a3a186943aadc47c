/*
 * Implements VrApi by routing each call to a local player's VR API and, when a cast player exists,
 * to the cast player's VR API. Getters read from a single API chosen by resolveVrApi. Setters wrap
 * the actual call in a small function object and hand it to one of two fan-out helpers. Direction
 * moves, viewing direction and stereo go through applyToActive. Gyroscope, touch control,
 * orientation providers, event interval, threshold and renderer go through applyToAll.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.casting.RemoteControlApi;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.api.vr.orientation.OrientationProvider;
import com.bitmovin.player.api.vr.orientation.Vector3;
import com.bitmovin.player.api.vr.orientation.ViewingDirection;
import com.bitmovin.player.cast.CastRemoteControlApi;
import com.bitmovin.player.source2.CastPlayer2;
import com.bitmovin.player.source2.PlayerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class VrImpl implements VrApi {
    private final PlayerImpl localPlayer;
    private final CastPlayer2 remotePlayer;
    private final CastRemoteControlApi castingApi;

    /**
     * Only the local player is required. When remotePlayer and castingApi are null, every call
     * goes to the local API alone.
     */
    public VrImpl(PlayerImpl localPlayer, CastPlayer2 remotePlayer, CastRemoteControlApi castingApi) {
        Intrinsics.checkNotNullParameter(localPlayer, "localPlayer");
        this.localPlayer = localPlayer;
        this.remotePlayer = remotePlayer;
        this.castingApi = castingApi;
    }

    /**
     * The cast API is chosen only when a remote player exists and isCasting returns true. In every
     * other case, including a null castingApi, the local API answers.
     */
    private final VrApi resolveVrApi() {
        if (remotePlayer != null) {
            RemoteControlApi castingApi = this.castingApi;
            if (castingApi != null && castingApi.isCasting()) {
                return remotePlayer.getCastVrApi();
            }
        }
        return this.localPlayer.getVrApi();
    }

    @Override
    public OrientationProvider getGyroscopicOrientationProvider() {
        return resolveVrApi().getGyroscopicOrientationProvider();
    }

    @Override
    public OrientationProvider getTouchOrientationProvider() {
        return resolveVrApi().getTouchOrientationProvider();
    }

    @Override
    public ViewingDirection getViewingDirection() {
        return resolveVrApi().getViewingDirection();
    }

    @Override
    public double getViewingDirectionChangeEventInterval() {
        return resolveVrApi().getViewingDirectionChangeEventInterval();
    }

    @Override
    public double getViewingDirectionChangeThreshold() {
        return resolveVrApi().getViewingDirectionChangeThreshold();
    }

    @Override
    public boolean isGyroscopeEnabled() {
        return resolveVrApi().isGyroscopeEnabled();
    }

    @Override
    public boolean isStereo() {
        return resolveVrApi().isStereo();
    }

    @Override
    public boolean isTouchControlEnabled() {
        return resolveVrApi().isTouchControlEnabled();
    }

    @Override
    public void moveViewingDirection(Vector3 direction) {
        Intrinsics.checkNotNullParameter(direction, "direction");
        // This call reaches the cast API only while casting, and it reaches the local API every
        // time.
        applyToActive(new MoveViewingDirection(direction));
    }

    @Override
    public void setGyroscopeEnabled(boolean enabled) {
        applyToAll(new SetGyroscopeEnabled(enabled));
    }

    @Override
    public void setGyroscopicOrientationProvider(OrientationProvider orientationProvider) {
        applyToAll(new SetGyroscopicProvider(orientationProvider));
    }

    @Override
    public void setStereo(boolean isStereo) {
        applyToActive(new SetStereo(isStereo));
    }

    @Override
    public void setTouchControlEnabled(boolean enabled) {
        applyToAll(new SetTouchControlEnabled(enabled));
    }

    @Override
    public void setTouchOrientationProvider(OrientationProvider orientationProvider) {
        applyToAll(new SetTouchOrientationProvider(orientationProvider));
    }

    @Override
    public void setViewingDirection(ViewingDirection viewingDirection) {
        applyToActive(new SetViewingDirection(viewingDirection));
    }

    @Override
    public void setViewingDirectionChangeEventInterval(double interval) {
        applyToAll(new SetViewingDirectionChangeEventInterval(interval));
    }

    @Override
    public void setViewingDirectionChangeThreshold(double threshold) {
        applyToAll(new SetViewingDirectionChangeThreshold(threshold));
    }

    @Override
    public void setVrRenderer(VrRenderer vrRenderer) {
        applyToAll(new SetVrRenderer(vrRenderer));
    }

    /**
     * Applies the block to the remote player's VR API whenever one exists, casting or not, and
     * then always to the local API, so a later switch between them finds the same settings on both
     * sides.
     */
    private final void applyToAll(Function1<? super VrApi, Unit> block) {
        VrApi castPlayerVrApi = remotePlayer == null ? null : remotePlayer.getCastVrApi();
        if (castPlayerVrApi != null) {
            block.invoke(castPlayerVrApi);
        }
        block.invoke(this.localPlayer.getVrApi());
    }

    /**
     * Works like applyToAll, except that the cast API is included only while isCasting is true;
     * the local API is invoked in every case. Example: with a remote player but no casting,
     * setStereo(true) reaches only the local API, while setGyroscopeEnabled(true) reaches both.
     */
    private final void applyToActive(Function1<? super VrApi, Unit> block) {
        VrApi castPlayerVrApi;
        RemoteControlApi castingApi = this.castingApi;
        if (castingApi == null ? false : castingApi.isCasting()) {
            castPlayerVrApi = remotePlayer == null ? null : remotePlayer.getCastVrApi();
        } else {
            castPlayerVrApi = null;
        }
        if (castPlayerVrApi != null) {
            block.invoke(castPlayerVrApi);
        }
        block.invoke(this.localPlayer.getVrApi());
    }
}
