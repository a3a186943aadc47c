/*
 * Maps an ExoPlayer Timeline.Window to live or VOD window information, according to the window's
 * isLive flag.
 */
package com.bitmovin.player.playback2;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;

/**
 * Turns an ExoPlayer window into the player's window information, in milliseconds. A window
 * without a known start time gets start times counted from 0, marked as synthesized.
 */
final class WindowMapper {
    private WindowMapper() {
    }

    static WindowInformation toWindowInformation(Timeline.Window window) {
        // With an unset window start, the start becomes 0 and is flagged as synthesized. If the
        // presentation start is also unset, the session start is 0 as well.
        boolean synthesized = window.windowStartTimeMs == C.TIME_UNSET;
        long windowStartTime = synthesized ? 0L : window.windowStartTimeMs;
        // The same session start is passed as both the session start and the local session start.
        long sessionStartTime = window.presentationStartTimeMs == C.TIME_UNSET ? windowStartTime : window.presentationStartTimeMs;
        long duration = window.getDurationMs();
        if (window.isLive) {
            // The window's default position is passed as both of the last two live arguments.
            long liveEdge = window.getDefaultPositionMs();
            return new LiveWindowInformation(windowStartTime, sessionStartTime, sessionStartTime, synthesized, duration, null, liveEdge, liveEdge);
        }
        return new VodWindowInformation(windowStartTime, sessionStartTime, sessionStartTime, synthesized, duration, null);
    }
}
