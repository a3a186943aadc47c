/*
 * Stand-in for ExoPlayer's source.dash.DashChunkSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.chunk.ChunkSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.util.List;

/** The chunk source of one DASH adaptation set group. */
public interface DashChunkSource extends ChunkSource {
    /** Makes DASH chunk sources. */
    interface Factory {
        DashChunkSource createDashChunkSource(LoaderErrorThrower manifestLoaderErrorThrower, DashManifest manifest,
                BaseUrlExclusionList baseUrlExclusionList, int periodIndex, int[] adaptationSetIndices,
                ExoTrackSelection trackSelection, int trackType, long elapsedRealtimeOffsetMs, boolean enableEventMessageTrack,
                List<Format> closedCaptionFormats, PlayerEmsgHandler.PlayerTrackEmsgHandler playerTrackEmsgHandler,
                TransferListener transferListener);
    }

    void updateManifest(DashManifest newManifest, int newPeriodIndex);
}
