/*
 * Stand-in for ExoPlayer's source.MediaLoadData (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

/** What a load carried: its data and track type, the track's format and the media times. */
public final class MediaLoadData {
    /**
     * Carries no track selection reason or data, which ExoPlayer's MediaLoadData also holds.
     */
    public final int dataType;
    public final int trackType;
    public final Format trackFormat;
    public final long mediaStartTimeMs;
    public final long mediaEndTimeMs;

    public MediaLoadData(int dataType, int trackType, Format trackFormat, long mediaStartTimeMs, long mediaEndTimeMs) {
        this.dataType = dataType;
        this.trackType = trackType;
        this.trackFormat = trackFormat;
        this.mediaStartTimeMs = mediaStartTimeMs;
        this.mediaEndTimeMs = mediaEndTimeMs;
    }
}
