/*
 * Stand-in for ExoPlayer's Player (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import java.util.List;

/** The player's states and its listener. */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Receives the player's changes; every callback does nothing unless overridden. */
    interface Listener {
        default void onTimelineChanged(Timeline timeline, int reason) {
        }

        default void onMediaItemTransition(MediaItem mediaItem, int reason) {
        }

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        }

        default void onPlayerError(PlaybackException error) {
        }

        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
        }

        default void onCues(List<Cue> cues) {
        }

        default void onMetadata(Metadata metadata) {
        }
    }

    /** Where playback stood: the media item (window) and period and the position in them. */
    final class PositionInfo {
        public final Object windowUid;
        public final int mediaItemIndex;
        public final Object periodUid;
        public final int periodIndex;
        public final long positionMs;

        /**
         * Unlike ExoPlayer's PositionInfo, this one carries no content position and no ad group or
         * ad index.
         */
        public PositionInfo(Object windowUid, int mediaItemIndex, Object periodUid, int periodIndex, long positionMs) {
            this.windowUid = windowUid;
            this.mediaItemIndex = mediaItemIndex;
            this.periodUid = periodUid;
            this.periodIndex = periodIndex;
            this.positionMs = positionMs;
        }
    }
}
