/*
 * Playlist component variant whose factory keeps the PlaylistComponent creation signature.
 */
package com.bitmovin.player.di;

public interface ExtendedPlaylistComponent extends PlaylistComponent {

    interface ExtendedPlaylistComponentFactory extends PlaylistComponentFactory {}

}
