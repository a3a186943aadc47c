/*
 * Implements the remote-control API by delegating to the BitmovinCastManager singleton. Status
 * queries answer synchronously. castVideo and castStop post their work to the injected handler and
 * return before any dialog is shown. castVideo emits a CastStart event through the player's
 * emitter only when a dialog was actually shown.
 */
package com.bitmovin.player.cast;

import android.os.Handler;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.casting.BitmovinCastManager;
import com.bitmovin.player.events.PlayerEventEmitter;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteControlImpl implements CastRemoteControlApi {
    private final PlayerEventEmitter eventEmitter;
    private final Handler mainHandler;

    @Inject
    public RemoteControlImpl(Handler mainHandler, PlayerEventEmitter eventEmitter) {
        Intrinsics.checkNotNullParameter(mainHandler, "mainHandler");
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        this.mainHandler = mainHandler;
        this.eventEmitter = eventEmitter;
    }

    @Override // com.bitmovin.player.cast.CastRemoteControlApi
    public boolean isCastConnecting() {
        return BitmovinCastManager.getInstance().isConnecting();
    }

    @Override // com.bitmovin.player.api.casting.RemoteControlApi
    public void castStop() {
        // Shows the same dialog as castVideo but ignores whether one opened, so no event is
        // emitted.
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                RemoteControlImpl.showCastDialog();
            }
        });
    }

    @Override // com.bitmovin.player.api.casting.RemoteControlApi
    public void castVideo() {
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                RemoteControlImpl.startCasting(RemoteControlImpl.this);
            }
        });
    }

    @Override // com.bitmovin.player.api.casting.RemoteControlApi
    public boolean isCastAvailable() {
        return BitmovinCastManager.getInstance().isCastAvailable();
    }

    @Override // com.bitmovin.player.api.casting.RemoteControlApi
    public boolean isCasting() {
        return BitmovinCastManager.getInstance().isConnected();
    }

    private static final void showCastDialog() {
        BitmovinCastManager.getInstance().showDialog();
    }

    private static final void startCasting(RemoteControlImpl impl) {
        Intrinsics.checkNotNullParameter(impl, "this$0");
        // CastStart is emitted only when showDialog reports true, and this runs on the handler's
        // thread after castVideo has already returned.
        if (BitmovinCastManager.getInstance().showDialog()) {
            impl.eventEmitter.emit(new PlayerEvent.CastStart());
        }
    }
}
