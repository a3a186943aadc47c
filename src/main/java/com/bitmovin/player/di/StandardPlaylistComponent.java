/*
 * Playlist component variant whose factory keeps the PlaylistComponent creation signature.
 */
package com.bitmovin.player.di;

public interface StandardPlaylistComponent extends PlaylistComponent {

    interface StandardPlaylistComponentFactory extends PlaylistComponentFactory {}

}
