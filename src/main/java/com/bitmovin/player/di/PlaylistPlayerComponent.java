/*
 * Playlist component variant whose factory keeps the PlaylistComponent creation signature.
 */
package com.bitmovin.player.di;

public interface PlaylistPlayerComponent extends PlaylistComponent {

    interface PlaylistPlayerFactory extends PlaylistComponentFactory {}

}
