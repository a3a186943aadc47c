/*
 * BufferLevelProvider that reports placeholder levels while the remote connection is connecting or
 * connected, and otherwise defers to TimeBufferLevelProvider for local figures.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.media.MediaType;
import com.bitmovin.player.connection.ConnectionState;
import com.bitmovin.player.connection.ConnectionStateUtilsKt;
import com.bitmovin.player.state.SourceStore;

import javax.inject.Inject;

public final class StoreBufferLevelProvider implements BufferLevelProvider {
    private final TimeBufferLevelProvider localBufferLevelProvider;
    private final SourceStore store;

    @Inject
    public StoreBufferLevelProvider(SourceStore store, TimeBufferLevelProvider localBufferLevelProvider) {
        this.store = store;
        this.localBufferLevelProvider = localBufferLevelProvider;
    }

    private final boolean isInTransition() {
        // Evaluated on every call, so two consecutive getLevel calls can take different branches.
        return ConnectionStateUtilsKt.isConnectingOrConnected((ConnectionState) this.store.getPlayerState().getRemoteConnection().getValue());
    }

    @Override // com.bitmovin.player.buffer.BufferLevelProvider
    public BufferLevel getLevel(BufferType type, MediaType media) {
        if (isInTransition()) {
            // Level and target are both -1.0 in this state, which sets them apart from the local
            // provider's levels, since those are clamped at zero.
            return new BufferLevel(-1.0d, -1.0d, media, type);
        }
        return this.localBufferLevelProvider.getLevel(type, media);
    }
}
