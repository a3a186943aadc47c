/*
 * Four getters, each returning one binding of the built component: the cast controller, cast
 * player, latency synchronizer and playback controls.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.cast.CastController;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.CastPlayer;
import com.bitmovin.player.source2.PlaybackControls;

/**
 * A built component that the component providers read their bindings from.
 */
public interface PlayerComponent {

    CastController getCastController();

    CastPlayer getCastPlayer();

    LatencySynchronizer getLatencySynchronizer();

    PlaybackControls getPlaybackControls();
}
