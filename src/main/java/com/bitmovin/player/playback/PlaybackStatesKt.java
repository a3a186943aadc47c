package com.bitmovin.player.playback;

import kotlin.a.q;
import kotlin.f.b.n;

public final class PlaybackStatesKt {
    /**
     * Play, Playing and Stalled count as active; a stalled player still means to play, so it is
     * included.
     */
    public static final boolean isActiveState(PlaybackState playbackState) {
        n.d(playbackState, "<this>");
        return q.b(new PlaybackState[]{PlaybackState.Play, PlaybackState.Playing, PlaybackState.Stalled}).contains(playbackState);
    }
}
