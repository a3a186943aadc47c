/*
 * Turns a stream key into a TrackKey built from its period, group and track indexes;
 * OfflineStateStore uses it as its map key.
 */
package com.bitmovin.player.download2;

import com.google.android.exoplayer2.offline.StreamKey;

public final class TrackKeyUtilsKt {
    public static final TrackKey getTrackKey(StreamKey streamKey) {
        return createTrackKey(streamKey);
    }

    private static final TrackKey createTrackKey(StreamKey streamKey) {
        return new TrackKey(streamKey.periodIndex, streamKey.groupIndex, streamKey.trackIndex);
    }
}
