/*
 * Treats Play, Playing and Stalled as active playback states, and every other state as inactive.
 */
package com.bitmovin.player.playback;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackStatesKt {
    public static final boolean isActiveState(PlaybackState playbackState) {
        Intrinsics.checkNotNullParameter(playbackState, "<this>");
        return CollectionsKt.listOf(new PlaybackState[]{PlaybackState.Play, PlaybackState.Playing, PlaybackState.Stalled}).contains(playbackState);
    }
}
