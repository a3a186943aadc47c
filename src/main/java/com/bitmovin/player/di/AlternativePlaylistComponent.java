/*
 * Playlist component variant whose factory keeps the PlaylistComponent creation signature.
 */
package com.bitmovin.player.di;

public interface AlternativePlaylistComponent extends PlaylistComponent {

    interface AlternativePlaylistComponentFactory extends PlaylistComponentFactory {}

}
