/*
 * Stand-in for ExoPlayer's source.dash.DashMediaPeriod (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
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
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/** One period of a DASH manifest: a track group per adaptation set, a chunk sample stream per selected group. */
public class DashMediaPeriod implements MediaPeriod, SequenceableLoader.Callback<ChunkSampleStream<DashChunkSource>> {

    /** What one track group is made of. */
    protected static final class TrackGroupInfo {
        public final int trackType;
        public final int[] adaptationSetIndices;
        public final int embeddedEventMessageTrackGroupIndex;
        public final int embeddedClosedCaptionTrackGroupIndex;

        public TrackGroupInfo(int trackType, int[] adaptationSetIndices, int embeddedEventMessageTrackGroupIndex,
                int embeddedClosedCaptionTrackGroupIndex) {
            this.trackType = trackType;
            this.adaptationSetIndices = adaptationSetIndices;
            this.embeddedEventMessageTrackGroupIndex = embeddedEventMessageTrackGroupIndex;
            this.embeddedClosedCaptionTrackGroupIndex = embeddedClosedCaptionTrackGroupIndex;
        }
    }

    public final int id;
    protected final BaseUrlExclusionList baseUrlExclusionList;
    protected final DashChunkSource.Factory chunkSourceFactory;
    protected final TransferListener transferListener;
    protected final DrmSessionManager drmSessionManager;
    protected final DrmSessionEventListener.EventDispatcher drmEventDispatcher;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher;
    protected final long elapsedRealtimeOffsetMs;
    protected final LoaderErrorThrower manifestLoaderErrorThrower;
    protected final Allocator allocator;
    protected final CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
    protected final PlayerEmsgHandler playerEmsgHandler;
    protected final TrackGroupArray trackGroups;
    protected final TrackGroupInfo[] trackGroupInfos;
    protected final IdentityHashMap<ChunkSampleStream<DashChunkSource>, PlayerEmsgHandler.PlayerTrackEmsgHandler> trackEmsgHandlerBySampleStream = new IdentityHashMap<>();
    protected DashManifest manifest;
    protected int periodIndex;
    private final List<ChunkSampleStream<DashChunkSource>> sampleStreams = new ArrayList<>();
    private SequenceableLoader compositeSequenceableLoader;
    private MediaPeriod.Callback callback;

    public DashMediaPeriod(int id, DashManifest manifest, BaseUrlExclusionList baseUrlExclusionList, int periodIndex,
            DashChunkSource.Factory chunkSourceFactory, TransferListener transferListener, DrmSessionManager drmSessionManager,
            DrmSessionEventListener.EventDispatcher drmEventDispatcher, LoadErrorHandlingPolicy loadErrorHandlingPolicy,
            MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher, long elapsedRealtimeOffsetMs,
            LoaderErrorThrower manifestLoaderErrorThrower, Allocator allocator,
            CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory,
            PlayerEmsgHandler.PlayerEmsgCallback playerEmsgCallback) {
        this.id = id;
        this.manifest = manifest;
        this.baseUrlExclusionList = baseUrlExclusionList;
        this.periodIndex = periodIndex;
        this.chunkSourceFactory = chunkSourceFactory;
        this.transferListener = transferListener;
        this.drmSessionManager = drmSessionManager;
        this.drmEventDispatcher = drmEventDispatcher;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.mediaSourceEventDispatcher = mediaSourceEventDispatcher;
        this.elapsedRealtimeOffsetMs = elapsedRealtimeOffsetMs;
        this.manifestLoaderErrorThrower = manifestLoaderErrorThrower;
        this.allocator = allocator;
        this.compositeSequenceableLoaderFactory = compositeSequenceableLoaderFactory;
        this.playerEmsgHandler = new PlayerEmsgHandler(manifest, playerEmsgCallback);
        this.compositeSequenceableLoader = compositeSequenceableLoaderFactory.createCompositeSequenceableLoader();
        List<AdaptationSet> adaptationSets = manifest.getPeriod(periodIndex).adaptationSets;
        TrackGroup[] groups = new TrackGroup[adaptationSets.size()];
        trackGroupInfos = new TrackGroupInfo[groups.length];
        for (int i = 0; i < groups.length; i++) {
            AdaptationSet set = adaptationSets.get(i);
            Format[] formats = new Format[set.representations.size()];
            for (int j = 0; j < formats.length; j++) formats[j] = set.representations.get(j).format;
            groups[i] = new TrackGroup(formats);
            // Each adaptation set becomes its own group with no embedded event message or closed
            // caption groups; ExoPlayer's period merges switchable adaptation sets into one group,
            // adds those embedded groups and adds groups for the manifest's event streams.
            trackGroupInfos[i] = new TrackGroupInfo(set.type, new int[] {i}, C.INDEX_UNSET, C.INDEX_UNSET);
        }
        this.trackGroups = new TrackGroupArray(groups);
    }

    public void updateManifest(DashManifest manifest, int periodIndex) {
        this.manifest = manifest;
        this.periodIndex = periodIndex;
        playerEmsgHandler.updateManifest(manifest);
        for (ChunkSampleStream<DashChunkSource> stream : sampleStreams) stream.getChunkSource().updateManifest(manifest, periodIndex);
    }

    /**
     * The emsg handler is left running here, while ExoPlayer's period releases it along with its
     * streams.
     */
    public void release() {
        for (ChunkSampleStream<DashChunkSource> stream : sampleStreams) stream.release();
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
            // Streams are released and dropped at once here; ExoPlayer's period releases them with
            // itself as callback and forgets their emsg handler when that release completes.
            if (streams[i] != null && (selections[i] == null || !mayRetainStreamFlags[i])) {
                ((ChunkSampleStream<?>) streams[i]).release();
                sampleStreams.remove(streams[i]);
                trackEmsgHandlerBySampleStream.remove(streams[i]);
                streams[i] = null;
            }
            if (streams[i] == null && selections[i] != null) {
                int groupIndex = trackGroups.indexOf(selections[i].getTrackGroup());
                ChunkSampleStream<DashChunkSource> stream = buildSampleStream(trackGroupInfos[groupIndex], selections[i], positionUs);
                sampleStreams.add(stream);
                streams[i] = stream;
                streamResetFlags[i] = true;
            }
        }
        compositeSequenceableLoader = compositeSequenceableLoaderFactory.createCompositeSequenceableLoader(
                sampleStreams.toArray(new SequenceableLoader[0]));
        return positionUs;
    }

    protected ChunkSampleStream<DashChunkSource> buildSampleStream(TrackGroupInfo trackGroupInfo, ExoTrackSelection selection, long positionUs) {
        // Event message tracks are always off and no closed caption formats or track emsg handler
        // are passed; ExoPlayer's period enables them from the group's embedded groups and gives
        // each such stream a new track emsg handler.
        DashChunkSource chunkSource = chunkSourceFactory.createDashChunkSource(manifestLoaderErrorThrower, manifest,
                baseUrlExclusionList, periodIndex, trackGroupInfo.adaptationSetIndices, selection, trackGroupInfo.trackType,
                elapsedRealtimeOffsetMs, false, new ArrayList<Format>(), null, transferListener);
        return new ChunkSampleStream<>(trackGroupInfo.trackType, null, null, chunkSource, this, allocator, positionUs,
                drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher);
    }

    @Override
    public long seekToUs(long positionUs) {
        for (ChunkSampleStream<DashChunkSource> stream : sampleStreams) stream.seekToUs(positionUs);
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
    public void onContinueLoadingRequested(ChunkSampleStream<DashChunkSource> sampleStream) {
        if (callback != null) callback.onContinueLoadingRequested(this);
    }
}
