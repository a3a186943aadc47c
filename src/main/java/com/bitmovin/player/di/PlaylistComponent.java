/*
 * Playlist-level subgraph created from a PlaylistConfig. It returns a SourceListManager, a factory
 * for per-source subgraphs and a PlayerApi.
 */
package com.bitmovin.player.di;

import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.source2.PlayerApi;
import com.bitmovin.player.source2.SourceListManager;

public interface PlaylistComponent {

    interface PlaylistComponentFactory {
        PlaylistComponent create(PlaylistConfig config);
    }

    SourceListManager getSourceProvider();

    SourceComponent.SourceComponentFactory getTrackSelectorProvider();

    PlayerApi getAnalyticsProvider();
}
