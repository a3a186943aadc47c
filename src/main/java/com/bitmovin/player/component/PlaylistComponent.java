/*
 * Widens PlaylistComponentBase with the source registry and the source component factory. Its
 * Factory extends the base factory and adds a method that returns the fuller type.
 */
package com.bitmovin.player.component;

import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.source2.SourceListManager;

/**
 * Playlist scope: the playlist's source registry, its player and a factory for source components.
 */
public interface PlaylistComponent extends PlaylistComponentBase {

    interface Factory extends PlaylistComponentBase.Factory {
        PlaylistComponent createPlaylistComponent(PlaylistConfig playlistConfig);
    }

    SourceListManager getSourceRegistry();

    SourceComponent.Factory getSourceComponentFactory();
}
