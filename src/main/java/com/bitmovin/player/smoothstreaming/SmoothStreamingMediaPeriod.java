/*
 * Builds the per-track sample streams of a Smooth Streaming period. The constructor passes
 * everything to SsMediaPeriod unchanged. buildSampleStream then reads the inherited manifest,
 * track groups, loaders and dispatchers, asks the chunk source factory for a chunk source for the
 * selected track group, and wraps it in a ResettingChunkStream. The track group index doubles as
 * the stream element index, so the chunk source and the stream's type come from the same manifest
 * element.
 */
package com.bitmovin.player.smoothstreaming;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bitmovin.player.stream.ResettingChunkStream;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.chunk.ChunkSampleStream;
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaPeriod;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class SmoothStreamingMediaPeriod extends SsMediaPeriod {

    /**
     * mediaTransferListener may be null; it is passed on as is and later reaches each chunk source
     * through buildSampleStream.
     */
    public SmoothStreamingMediaPeriod(@NonNull SsManifest manifest, @NonNull SsChunkSource.Factory chunkSourceFactory, @Nullable TransferListener mediaTransferListener, @NonNull CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, @NonNull DrmSessionManager drmSessionManager, @NonNull DrmSessionEventListener.EventDispatcher drmEventDispatcher, @NonNull LoadErrorHandlingPolicy loadErrorHandlingPolicy, @NonNull MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher, @NonNull LoaderErrorThrower manifestLoaderErrorThrower, @NonNull Allocator allocator) {
        super(
            manifest,
            chunkSourceFactory,
                mediaTransferListener,
            compositeSequenceableLoaderFactory,
            drmSessionManager,
            drmEventDispatcher,
            loadErrorHandlingPolicy,
            mediaSourceEventDispatcher,
            manifestLoaderErrorThrower,
            allocator
        );
    }

    @NonNull
    @Override
    protected ChunkSampleStream<SsChunkSource> buildSampleStream(@NonNull ExoTrackSelection selection, long positionUs) {
        // The position in trackGroups is used as the stream element index below. This relies on
        // track groups being built one per manifest stream element, in manifest order.
        int trackGroupIndex = trackGroups.indexOf(selection.getTrackGroup());
        // The period's own transfer listener is handed on here. With DataSourceChunkSourceFactory
        // it is attached to the new data source only when it is not null.
        SsChunkSource chunkSource = chunkSourceFactory.createChunkSource(
            this.manifestLoaderErrorThrower,
            this.manifest,
            trackGroupIndex,
            selection,
            this.transferListener
        );
        // Type of the same manifest element the chunk source was built for, passed as the new
        // stream's first argument.
        int eventType = this.manifest.streamElements[trackGroupIndex].type;
        Allocator allocator = this.allocator;
        DrmSessionManager drmSessionManager = this.drmSessionManager;
        DrmSessionEventListener.EventDispatcher drmEventDispatcher = this.drmEventDispatcher;
        LoadErrorHandlingPolicy loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;
        MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher = this.mediaSourceEventDispatcher;
        // The result is typed as ChunkSampleStream<SsChunkSource>, so SsMediaPeriod can manage it
        // alongside its other streams. This period is passed in so the stream can report back to
        // it, and loading starts from positionUs.
        return new ResettingChunkStream<>(
            eventType, null, null, chunkSource, this, allocator,
            positionUs, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher
        );
    }
}
