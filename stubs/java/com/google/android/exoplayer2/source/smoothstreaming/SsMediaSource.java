/*
 * Stand-in for ExoPlayer's source.smoothstreaming.SsMediaSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.CompositeSequenceableLoader;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.SinglePeriodTimeline;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A Smooth Streaming source: keeps the manifest, publishes a one-window timeline for it and hands it to its
 * periods. The stand-in starts no network load: a manifest load handed to it is processed as ExoPlayer's loader
 * would hand it on.
 */
public class SsMediaSource extends BaseMediaSource {
    public static final long DEFAULT_LIVE_PRESENTATION_DELAY_MS = 30_000;

    /** Makes Smooth Streaming sources. */
    public static class Factory implements MediaSourceFactory {
        protected final SsChunkSource.Factory chunkSourceFactory;
        protected final DataSource.Factory manifestDataSourceFactory;
        /**
         * With no manager set, or after setDrmSessionManager(null), every item gets
         * DRM_UNSUPPORTED. ExoPlayer's factory instead falls back to a default provider, which
         * builds a DRM session manager from the media item's DRM configuration.
         */
        protected DrmSessionManagerProvider drmSessionManagerProvider = item -> DrmSessionManager.DRM_UNSUPPORTED;
        protected CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory = CompositeSequenceableLoader::new;
        protected LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        protected ParsingLoadable.Parser<? extends SsManifest> manifestParser;
        protected List<StreamKey> streamKeys = Collections.emptyList();
        protected Object tag;
        protected long livePresentationDelayMs = DEFAULT_LIVE_PRESENTATION_DELAY_MS;

        public Factory(SsChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        @Override
        public Factory setDrmSessionManager(DrmSessionManager drmSessionManager) {
            drmSessionManagerProvider = item -> drmSessionManager == null ? DrmSessionManager.DRM_UNSUPPORTED : drmSessionManager;
            return this;
        }

        public Factory setCompositeSequenceableLoaderFactory(CompositeSequenceableLoaderFactory factory) {
            this.compositeSequenceableLoaderFactory = factory;
            return this;
        }

        public Factory setLivePresentationDelayMs(long livePresentationDelayMs) {
            this.livePresentationDelayMs = livePresentationDelayMs;
            return this;
        }

        @Override
        public SsMediaSource createMediaSource(MediaItem mediaItem) {
            // The factory's streamKeys and tag are never applied; ExoPlayer filters the parsed
            // manifest by stream keys and sets the tag on the media item.
            return new SsMediaSource(mediaItem, null, manifestDataSourceFactory,
                    manifestParser != null ? manifestParser : new SsManifestParser(), chunkSourceFactory,
                    compositeSequenceableLoaderFactory, drmSessionManagerProvider.get(mediaItem), loadErrorHandlingPolicy,
                    livePresentationDelayMs);
        }
    }

    protected final MediaItem mediaItem;
    protected final DataSource.Factory manifestDataSourceFactory;
    protected final ParsingLoadable.Parser<? extends SsManifest> manifestParser;
    protected final SsChunkSource.Factory chunkSourceFactory;
    protected final CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
    protected final DrmSessionManager drmSessionManager;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final long livePresentationDelayMs;
    protected final boolean sideloadedManifest;
    protected final ArrayList<SsMediaPeriod> mediaPeriods = new ArrayList<>();
    private IOException manifestFatalError;
    protected final LoaderErrorThrower manifestLoaderErrorThrower = () -> {
        if (manifestFatalError != null) throw manifestFatalError;
    };
    protected TransferListener mediaTransferListener;
    protected SsManifest manifest;
    protected ParsingLoadable<SsManifest> pendingManifestLoadable;

    public SsMediaSource(MediaItem mediaItem, SsManifest manifest, DataSource.Factory manifestDataSourceFactory,
            ParsingLoadable.Parser<? extends SsManifest> manifestParser, SsChunkSource.Factory chunkSourceFactory,
            CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, DrmSessionManager drmSessionManager,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy, long livePresentationDelayMs) {
        this.mediaItem = mediaItem;
        this.manifest = manifest;
        this.sideloadedManifest = manifest != null;
        this.manifestDataSourceFactory = manifestDataSourceFactory;
        this.manifestParser = manifestParser;
        this.chunkSourceFactory = chunkSourceFactory;
        this.compositeSequenceableLoaderFactory = compositeSequenceableLoaderFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.livePresentationDelayMs = livePresentationDelayMs;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        this.mediaTransferListener = mediaTransferListener;
        drmSessionManager.prepare();
        if (sideloadedManifest) {
            processManifest();
        } else if (mediaItem.playbackProperties != null && manifestDataSourceFactory != null) {
            Uri uri = mediaItem.playbackProperties.uri;
            pendingManifestLoadable = new ParsingLoadable<>(manifestDataSourceFactory.createDataSource(), new DataSpec(uri),
                    C.DATA_TYPE_MANIFEST, manifestParser);
        }
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        manifestLoaderErrorThrower.maybeThrowError();
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        SsMediaPeriod period = new SsMediaPeriod(manifest, chunkSourceFactory, mediaTransferListener,
                compositeSequenceableLoaderFactory, drmSessionManager, createDrmEventDispatcher(id), loadErrorHandlingPolicy,
                createEventDispatcher(id), manifestLoaderErrorThrower, allocator);
        mediaPeriods.add(period);
        return period;
    }

    @Override
    public void releasePeriod(MediaPeriod period) {
        ((SsMediaPeriod) period).release();
        mediaPeriods.remove(period);
    }

    @Override
    protected void releaseSourceInternal() {
        manifest = sideloadedManifest ? manifest : null;
        pendingManifestLoadable = null;
        drmSessionManager.release();
    }

    public void onLoadCompleted(ParsingLoadable<SsManifest> loadable, long elapsedRealtimeMs, long loadDurationMs) {
        if (loadable.getResult() == null) return;
        manifest = loadable.getResult();
        pendingManifestLoadable = null;
        processManifest();
    }

    /** Retries after the policy's delay; when it gives none the error becomes the source's error. */
    public Loader.LoadErrorAction onLoadError(ParsingLoadable<SsManifest> loadable, long elapsedRealtimeMs,
            long loadDurationMs, IOException error, int errorCount) {
        long retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(C.DATA_TYPE_MANIFEST, loadDurationMs, error, errorCount);
        if (retryDelayMs == C.TIME_UNSET) {
            manifestFatalError = error;
            return Loader.DONT_RETRY_FATAL;
        }
        return Loader.createRetryAction(false, retryDelayMs);
    }

    private void processManifest() {
        for (SsMediaPeriod period : mediaPeriods) period.updateManifest(manifest);
        // The duration is always unset, the window is seekable and never dynamic, and
        // livePresentationDelayMs is unused. ExoPlayer derives the window from the stream
        // elements' chunks and treats a live manifest as dynamic, using that delay.
        refreshSourceInfo(new SinglePeriodTimeline(C.TIME_UNSET, true, false, false, manifest, mediaItem));
    }
}
