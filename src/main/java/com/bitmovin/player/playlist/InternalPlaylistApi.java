/*
 * Adds no members to PlaylistApi; it serves as the common type of the internal playlists.
 */
package com.bitmovin.player.playlist;

import com.bitmovin.player.api.playlist.PlaylistApi;

public interface InternalPlaylistApi extends PlaylistApi {
}
