package com.bitmovin.player.exoadapter;

import com.google.android.exoplayer2.Player;

/**
 * Listens for the cues ExoPlayer shows and for changes of its tracks; both calls do nothing unless
 * overridden.
 */
public interface CueListener extends Player.Listener {
}
