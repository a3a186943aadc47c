/*
 * Stand-in for ExoPlayer's source.dash.DefaultDashChunkSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import java.util.List;

/** Keeps what the chunks of one adaptation set group are loaded from; it loads none itself. */
public class DefaultDashChunkSource implements DashChunkSource {
    protected final ChunkExtractor.Factory chunkExtractorFactory;
    protected final LoaderErrorThrower manifestLoaderErrorThrower;
    protected final BaseUrlExclusionList baseUrlExclusionList;
    protected final int[] adaptationSetIndices;
    protected final ExoTrackSelection trackSelection;
    protected final int trackType;
    protected final DataSource dataSource;
    protected final long elapsedRealtimeOffsetMs;
    protected final int maxSegmentsPerLoad;
    protected final boolean enableEventMessageTrack;
    protected final List<Format> closedCaptionFormats;
    protected final PlayerEmsgHandler.PlayerTrackEmsgHandler playerTrackEmsgHandler;
    protected DashManifest manifest;
    protected int periodIndex;

    public DefaultDashChunkSource(ChunkExtractor.Factory chunkExtractorFactory, LoaderErrorThrower manifestLoaderErrorThrower,
            DashManifest manifest, BaseUrlExclusionList baseUrlExclusionList, int periodIndex, int[] adaptationSetIndices,
            ExoTrackSelection trackSelection, int trackType, DataSource dataSource, long elapsedRealtimeOffsetMs,
            int maxSegmentsPerLoad, boolean enableEventMessageTrack, List<Format> closedCaptionFormats,
            PlayerEmsgHandler.PlayerTrackEmsgHandler playerTrackEmsgHandler) {
        this.chunkExtractorFactory = chunkExtractorFactory;
        this.manifestLoaderErrorThrower = manifestLoaderErrorThrower;
        this.manifest = manifest;
        this.baseUrlExclusionList = baseUrlExclusionList;
        this.periodIndex = periodIndex;
        this.adaptationSetIndices = adaptationSetIndices;
        this.trackSelection = trackSelection;
        this.trackType = trackType;
        this.dataSource = dataSource;
        this.elapsedRealtimeOffsetMs = elapsedRealtimeOffsetMs;
        this.maxSegmentsPerLoad = maxSegmentsPerLoad;
        this.enableEventMessageTrack = enableEventMessageTrack;
        this.closedCaptionFormats = closedCaptionFormats;
        this.playerTrackEmsgHandler = playerTrackEmsgHandler;
    }

    /**
     * Only swaps the manifest and period index; ExoPlayer's version also rebuilds each
     * representation holder with the new period's duration and representations, and keeps any
     * BehindLiveWindowException for the next chunk request.
     */
    @Override
    public void updateManifest(DashManifest newManifest, int newPeriodIndex) {
        this.manifest = newManifest;
        this.periodIndex = newPeriodIndex;
    }
}
