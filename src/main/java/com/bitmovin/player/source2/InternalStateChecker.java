/*
 * Decides whether a playhead mode came from inside the player: None counts as internal, and Seek
 * and TimeShift count only when their origin is Internal.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.playback.EventVisibility;
import com.bitmovin.player.playback.PlaybackEvent;

import kotlin.NoWhenBranchMatchedException;

public final class InternalStateChecker {

    public static boolean isInternal(PlaybackEvent state) {
        return isInternalState(state);
    }

    private static boolean isInternalState(PlaybackEvent state) {
        if (state instanceof PlaybackEvent.None) {
            return true;
        } else if (state instanceof PlaybackEvent.Seek) {
            return ((PlaybackEvent.Seek) state).getOrigin() == EventVisibility.Internal;
        } else if (state instanceof PlaybackEvent.TimeShift) {
            return ((PlaybackEvent.TimeShift) state).getOrigin() == EventVisibility.Internal;
        } else {
            // Any other PlaybackEvent subtype throws, so a new subtype needs its own branch here.
            throw new NoWhenBranchMatchedException();
        }
    }
}
