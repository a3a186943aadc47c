/*
 * The view of a playlist component that exposes only its PlayerApi. Its Factory builds one from a
 * PlaylistConfig.
 */
package com.bitmovin.player.component;

import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.source2.PlayerApi;

/**
 * Playlist scope as the player component hands it out.
 */
public interface PlaylistComponentBase {

    interface Factory {
        PlaylistComponentBase createPlaylist(PlaylistConfig playlistConfig);
    }

    PlayerApi getPlayerApi();
}
