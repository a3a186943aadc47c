/*
 * Marks a Cast session as started: for a connected session it sets the store's remote connection
 * to Connected and emits CastStarted with the receiver's friendly name.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.cast.CastMessagingService;
import com.bitmovin.player.connection.ConnectionState;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.state.SettingsAction;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;

public final class CastSessionEvents {
    public static void startCastSession(
            CastSession castSession,
            PlayerEventDispatcher eventEmitter,
            CastMessagingService castMessagingService,
            PlayerStore store) {
        // A disconnected session changes nothing, so callers may pass any session.
        if (!castSession.isConnected()) {
            return;
        }

        store.dispatch(new SettingsAction.SetRemoteConnection(ConnectionState.Connected));
        CastDevice castDevice = castSession.getCastDevice();
        eventEmitter.emit(
                new PlayerEvent.CastStarted(castDevice != null ?
                        castDevice.getFriendlyName() :
                        null));
    }
}
