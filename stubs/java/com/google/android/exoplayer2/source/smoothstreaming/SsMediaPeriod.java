/*
 * Stand-in for ExoPlayer's source.smoothstreaming.SsMediaPeriod (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.chunk.ChunkSampleStream;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.util.ArrayList;
import java.util.List;

/** The period of a Smooth Streaming manifest: a track group per stream element, a chunk sample stream per selected one. */
public class SsMediaPeriod implements MediaPeriod, SequenceableLoader.Callback<ChunkSampleStream<SsChunkSource>> {
    protected final SsChunkSource.Factory chunkSourceFactory;
    protected final TransferListener transferListener;
    protected final CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
    protected final DrmSessionManager drmSessionManager;
    protected final DrmSessionEventListener.EventDispatcher drmEventDispatcher;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher;
    protected final LoaderErrorThrower manifestLoaderErrorThrower;
    protected final Allocator allocator;
    protected final TrackGroupArray trackGroups;
    protected SsManifest manifest;
    private final List<ChunkSampleStream<SsChunkSource>> sampleStreams = new ArrayList<>();
    private SequenceableLoader compositeSequenceableLoader;
    private MediaPeriod.Callback callback;

    public SsMediaPeriod(SsManifest manifest, SsChunkSource.Factory chunkSourceFactory, TransferListener transferListener,
            CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, DrmSessionManager drmSessionManager,
            DrmSessionEventListener.EventDispatcher drmEventDispatcher, LoadErrorHandlingPolicy loadErrorHandlingPolicy,
            MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher, LoaderErrorThrower manifestLoaderErrorThrower,
            Allocator allocator) {
        this.manifest = manifest;
        this.chunkSourceFactory = chunkSourceFactory;
        this.transferListener = transferListener;
        this.compositeSequenceableLoaderFactory = compositeSequenceableLoaderFactory;
        this.drmSessionManager = drmSessionManager;
        this.drmEventDispatcher = drmEventDispatcher;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.mediaSourceEventDispatcher = mediaSourceEventDispatcher;
        this.manifestLoaderErrorThrower = manifestLoaderErrorThrower;
        this.allocator = allocator;
        TrackGroup[] groups = new TrackGroup[manifest.streamElements.length];
        // Formats go into the groups as the manifest gives them; ExoPlayer first copies each with
        // the crypto type its DRM session manager reports for it.
        for (int i = 0; i < groups.length; i++) groups[i] = new TrackGroup(manifest.streamElements[i].formats);
        this.trackGroups = new TrackGroupArray(groups);
        this.compositeSequenceableLoader = compositeSequenceableLoaderFactory.createCompositeSequenceableLoader();
    }

    public void updateManifest(SsManifest manifest) {
        this.manifest = manifest;
        for (ChunkSampleStream<SsChunkSource> stream : sampleStreams) stream.getChunkSource().updateManifest(manifest);
        if (callback != null) callback.onContinueLoadingRequested(this);
    }

    public void release() {
        for (ChunkSampleStream<SsChunkSource> stream : sampleStreams) stream.release();
        sampleStreams.clear();
        callback = null;
    }

    @Override
    public void prepare(MediaPeriod.Callback callback, long positionUs) {
        this.callback = callback;
        callback.onPrepared(this);
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return trackGroups;
    }

    @Override
    public long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams,
            boolean[] streamResetFlags, long positionUs) {
        for (int i = 0; i < selections.length; i++) {
            // A retained stream is kept unchanged. ExoPlayer's period passes it the new selection
            // through its chunk source's updateTrackSelection, so here a retained stream whose
            // selection changed keeps loading the old tracks.
            if (streams[i] != null && (selections[i] == null || !mayRetainStreamFlags[i])) {
                ((ChunkSampleStream<?>) streams[i]).release();
                sampleStreams.remove(streams[i]);
                streams[i] = null;
            }
            if (streams[i] == null && selections[i] != null) {
                ChunkSampleStream<SsChunkSource> stream = buildSampleStream(selections[i], positionUs);
                sampleStreams.add(stream);
                streams[i] = stream;
                streamResetFlags[i] = true;
            }
        }
        compositeSequenceableLoader = compositeSequenceableLoaderFactory.createCompositeSequenceableLoader(
                sampleStreams.toArray(new SequenceableLoader[0]));
        return positionUs;
    }

    protected ChunkSampleStream<SsChunkSource> buildSampleStream(ExoTrackSelection selection, long positionUs) {
        int streamElementIndex = trackGroups.indexOf(selection.getTrackGroup());
        SsChunkSource chunkSource = chunkSourceFactory.createChunkSource(manifestLoaderErrorThrower, manifest,
                streamElementIndex, selection, transferListener);
        return new ChunkSampleStream<>(manifest.streamElements[streamElementIndex].type, null, null, chunkSource, this,
                allocator, positionUs, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher);
    }

    @Override
    public long seekToUs(long positionUs) {
        for (ChunkSampleStream<SsChunkSource> stream : sampleStreams) stream.seekToUs(positionUs);
        return positionUs;
    }

    @Override
    public long getBufferStartPositionUs() {
        return compositeSequenceableLoader.getBufferStartPositionUs();
    }

    @Override
    public long getBufferedPositionUs() {
        return compositeSequenceableLoader.getBufferedPositionUs();
    }

    @Override
    public long getNextLoadPositionUs() {
        return compositeSequenceableLoader.getNextLoadPositionUs();
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return compositeSequenceableLoader.continueLoading(positionUs);
    }

    @Override
    public boolean isLoading() {
        return compositeSequenceableLoader.isLoading();
    }

    @Override
    public void onContinueLoadingRequested(ChunkSampleStream<SsChunkSource> sampleStream) {
        if (callback != null) callback.onContinueLoadingRequested(this);
    }
}
