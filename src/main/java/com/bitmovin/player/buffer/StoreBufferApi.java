/*
 * BufferApi backed by the EventBus: target levels become SettingsAction dispatches, and the levels
 * it reports are always zero. Writes are dropped while the remote connection state counts as
 * connecting or connected.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.media.MediaType;
import com.bitmovin.player.connection.ConnectionState;
import com.bitmovin.player.connection.ConnectionStateUtilsKt;
import com.bitmovin.player.state.EventBus;
import com.bitmovin.player.state.SettingsAction;

import javax.inject.Inject;

public final class StoreBufferApi implements BufferApi {
    private final EventBus store;

    @Inject
    public StoreBufferApi(EventBus store) {
        this.store = store;
    }

    private final boolean isInTransition() {
        // Reads the current remote connection value from player state on every call; the cast
        // assumes the stored value is a ConnectionState.
        return ConnectionStateUtilsKt.isConnectingOrConnected((ConnectionState) this.store.getPlayerState().getRemoteConnection().getValue());
    }

    @Override
    public BufferLevel getLevel(BufferType type, MediaType media) {
        // Both level and target are 0.0 whatever the type or media.
        return new BufferLevel(0.0d, 0.0d, media, type);
    }

    @Override
    public void setTargetLevel(BufferType type, double targetLevel) {
        if (!isInTransition()) {
            switch (type) {
                case ForwardDuration:
                    this.store.dispatch(new SettingsAction.SetForwardTargetBufferLevel(targetLevel));
                    break;
                case BackwardDuration:
                    this.store.dispatch(new SettingsAction.SetBackwardTargetBufferLevel(targetLevel));
                    break;
                // Any other BufferType is ignored and nothing is dispatched.
                default:
                    break;
            }
        }
    }
}
