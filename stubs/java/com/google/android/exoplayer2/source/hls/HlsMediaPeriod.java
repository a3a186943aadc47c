/*
 * Stand-in for ExoPlayer's source.hls.HlsMediaPeriod (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The one period of an HLS stream: a sample stream wrapper for its variants, prepared when the wrapper is. */
public class HlsMediaPeriod implements MediaPeriod, HlsSampleStreamWrapper.Callback {
    protected final HlsExtractorFactory extractorFactory;
    protected final HlsPlaylistTracker playlistTracker;
    protected final HlsDataSourceFactory dataSourceFactory;
    protected final TransferListener mediaTransferListener;
    protected final DrmSessionManager drmSessionManager;
    protected final DrmSessionEventListener.EventDispatcher drmEventDispatcher;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final MediaSourceEventListener.EventDispatcher eventDispatcher;
    protected final Allocator allocator;
    protected final CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
    protected final boolean allowChunklessPreparation;
    protected final int metadataType;
    protected final boolean useSessionKeys;
    protected final TimestampAdjusterProvider timestampAdjusterProvider = new TimestampAdjusterProvider();
    private HlsSampleStreamWrapper[] sampleStreamWrappers = new HlsSampleStreamWrapper[0];
    private SequenceableLoader compositeSequenceableLoader;
    private MediaPeriod.Callback callback;
    private int pendingPrepareCount;

    public HlsMediaPeriod(HlsExtractorFactory extractorFactory, HlsPlaylistTracker playlistTracker,
            HlsDataSourceFactory dataSourceFactory, TransferListener mediaTransferListener, DrmSessionManager drmSessionManager,
            DrmSessionEventListener.EventDispatcher drmEventDispatcher, LoadErrorHandlingPolicy loadErrorHandlingPolicy,
            MediaSourceEventListener.EventDispatcher eventDispatcher, Allocator allocator,
            CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, boolean allowChunklessPreparation,
            int metadataType, boolean useSessionKeys) {
        this.extractorFactory = extractorFactory;
        this.playlistTracker = playlistTracker;
        this.dataSourceFactory = dataSourceFactory;
        this.mediaTransferListener = mediaTransferListener;
        this.drmSessionManager = drmSessionManager;
        this.drmEventDispatcher = drmEventDispatcher;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.eventDispatcher = eventDispatcher;
        this.allocator = allocator;
        this.compositeSequenceableLoaderFactory = compositeSequenceableLoaderFactory;
        this.allowChunklessPreparation = allowChunklessPreparation;
        this.metadataType = metadataType;
        this.useSessionKeys = useSessionKeys;
        this.compositeSequenceableLoader = compositeSequenceableLoaderFactory.createCompositeSequenceableLoader();
    }

    @Override
    public void prepare(MediaPeriod.Callback callback, long positionUs) {
        this.callback = callback;
        // One default-type wrapper with no playlists; ExoPlayer's period registers with the
        // playlist tracker and builds main, audio and subtitle wrappers from the multivariant
        // playlist.
        HlsSampleStreamWrapper wrapper = buildSampleStreamWrapper(C.TRACK_TYPE_DEFAULT, new Uri[0], new Format[0], null,
                Collections.<Format>emptyList(), Collections.<String, DrmInitData>emptyMap(), positionUs);
        sampleStreamWrappers = new HlsSampleStreamWrapper[] {wrapper};
        compositeSequenceableLoader = compositeSequenceableLoaderFactory.createCompositeSequenceableLoader(sampleStreamWrappers);
        pendingPrepareCount = sampleStreamWrappers.length;
        for (HlsSampleStreamWrapper w : sampleStreamWrappers) w.continuePreparing();
    }

    protected HlsSampleStreamWrapper buildSampleStreamWrapper(int trackType, Uri[] playlistUrls, Format[] playlistFormats,
            Format muxedAudioFormat, List<Format> muxedCaptionFormats, Map<String, DrmInitData> overridingDrmInitData,
            long positionUs) {
        HlsChunkSource chunkSource = new HlsChunkSource(extractorFactory, playlistTracker, playlistUrls, playlistFormats,
                dataSourceFactory, mediaTransferListener, timestampAdjusterProvider, muxedCaptionFormats);
        return new HlsSampleStreamWrapper(trackType, this, chunkSource, overridingDrmInitData, allocator, positionUs,
                muxedAudioFormat, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, eventDispatcher, metadataType);
    }

    /**
     * Releases the wrappers only; ExoPlayer's release also removes the period from the tracker's
     * listeners.
     */
    public void release() {
        for (HlsSampleStreamWrapper wrapper : sampleStreamWrappers) wrapper.release();
        callback = null;
    }

    @Override
    public void onPrepared() {
        // Builds no track groups before calling back; ExoPlayer's version builds them first.
        if (--pendingPrepareCount == 0 && callback != null) callback.onPrepared(this);
    }

    /**
     * Does nothing; ExoPlayer's asks the playlist tracker to refresh that playlist.
     */
    @Override
    public void onPlaylistRefreshRequired(Uri playlistUrl) {
    }

    @Override
    public void onContinueLoadingRequested(HlsSampleStreamWrapper wrapper) {
        if (callback != null) callback.onContinueLoadingRequested(this);
    }

    @Override
    public long seekToUs(long positionUs) {
        // Seeks every wrapper alike; ExoPlayer's lets the first enabled wrapper decide a forced
        // reset and resets the timestamp adjusters.
        for (HlsSampleStreamWrapper wrapper : sampleStreamWrappers) wrapper.seekToUs(positionUs);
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
        // Always forwards; ExoPlayer's, before track groups exist, continues preparing the
        // wrappers and returns false.
        return compositeSequenceableLoader.continueLoading(positionUs);
    }

    @Override
    public boolean isLoading() {
        return compositeSequenceableLoader.isLoading();
    }
}
