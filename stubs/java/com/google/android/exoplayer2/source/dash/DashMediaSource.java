/*
 * Stand-in for ExoPlayer's source.dash.DashMediaSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.SystemClock;
import android.util.SparseArray;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.CompositeSequenceableLoader;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement;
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
import java.util.Collections;
import java.util.List;

/**
 * A DASH source: keeps the manifest, publishes a timeline over its periods once the UTC time is known, and
 * makes a period per timeline period. The stand-in starts no network load: a manifest load handed to the
 * manifest callback is processed as ExoPlayer's loader would hand it on.
 */
public class DashMediaSource extends BaseMediaSource {
    public static final long DEFAULT_FALLBACK_TARGET_LIVE_OFFSET_MS = 30_000;
    protected static int DEFAULT_NOTIFY_MANIFEST_INTERVAL_MS = 5000;

    /** Makes DASH sources. */
    public static class Factory implements MediaSourceFactory {
        protected final DashChunkSource.Factory chunkSourceFactory;
        protected final DataSource.Factory manifestDataSourceFactory;
        /**
         * Every item gets DRM_UNSUPPORTED by default here, while ExoPlayer's factory defaults to a
         * DefaultDrmSessionManagerProvider that builds a manager from the item's DRM
         * configuration.
         */
        protected DrmSessionManagerProvider drmSessionManagerProvider = item -> DrmSessionManager.DRM_UNSUPPORTED;
        protected CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory = CompositeSequenceableLoader::new;
        protected LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        protected ParsingLoadable.Parser<? extends DashManifest> manifestParser;
        protected List<StreamKey> streamKeys = Collections.emptyList();
        protected Object tag;
        protected long targetLiveOffsetOverrideMs = C.TIME_UNSET;
        protected long fallbackTargetLiveOffsetMs = DEFAULT_FALLBACK_TARGET_LIVE_OFFSET_MS;

        public Factory(DashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        @Override
        public Factory setDrmSessionManager(DrmSessionManager drmSessionManager) {
            // A null manager gives DRM_UNSUPPORTED here; ExoPlayer's factory goes back to its
            // default provider instead.
            drmSessionManagerProvider = item -> drmSessionManager == null ? DrmSessionManager.DRM_UNSUPPORTED : drmSessionManager;
            return this;
        }

        public Factory setCompositeSequenceableLoaderFactory(CompositeSequenceableLoaderFactory factory) {
            this.compositeSequenceableLoaderFactory = factory;
            return this;
        }

        public Factory setManifestParser(ParsingLoadable.Parser<? extends DashManifest> manifestParser) {
            this.manifestParser = manifestParser;
            return this;
        }

        /** The live offset: one that overrides the manifest's, or the fallback when the manifest gives none. */
        public Factory setLivePresentationDelayMs(long livePresentationDelayMs, boolean overridesManifest) {
            // The override is stored but never reaches the source, as createMediaSource passes
            // only the fallback; ExoPlayer's factory writes it into the item's live configuration,
            // and there a non-overriding call also resets the override to unset.
            if (overridesManifest) {
                targetLiveOffsetOverrideMs = livePresentationDelayMs;
            } else {
                fallbackTargetLiveOffsetMs = livePresentationDelayMs;
            }
            return this;
        }

        @Override
        public DashMediaSource createMediaSource(MediaItem mediaItem) {
            return new DashMediaSource(mediaItem, null, manifestDataSourceFactory,
                    manifestParser != null ? manifestParser : new DashManifestParser(), chunkSourceFactory,
                    compositeSequenceableLoaderFactory, drmSessionManagerProvider.get(mediaItem), loadErrorHandlingPolicy,
                    fallbackTargetLiveOffsetMs);
        }
    }

    /** Takes the results of manifest loads. */
    public class ManifestCallback {
        public void onLoadCompleted(ParsingLoadable<DashManifest> loadable, long elapsedRealtimeMs, long loadDurationMs) {
            onManifestLoadCompleted(loadable, elapsedRealtimeMs, loadDurationMs);
        }

        /** Retries after the policy's delay; when it gives none the error becomes the source's error. */
        public Loader.LoadErrorAction onLoadError(ParsingLoadable<DashManifest> loadable, long elapsedRealtimeMs,
                long loadDurationMs, IOException error, int errorCount) {
            // Unlike ExoPlayer's source, no load error event is sent from here.
            long retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(C.DATA_TYPE_MANIFEST, loadDurationMs, error, errorCount);
            if (retryDelayMs == C.TIME_UNSET) {
                manifestFatalError = error;
                return Loader.DONT_RETRY_FATAL;
            }
            return Loader.createRetryAction(false, retryDelayMs);
        }
    }

    /** One window over the manifest's periods, numbered from firstPeriodId. */
    public static class DashTimeline extends Timeline {
        private static final Object WINDOW_UID = new Object();
        public final long presentationStartTimeMs;
        public final long windowStartTimeMs;
        public final long elapsedRealtimeEpochOffsetMs;
        public final int firstPeriodId;
        public final long offsetInFirstPeriodUs;
        public final long windowDurationUs;
        public final long windowDefaultStartPositionUs;
        public final DashManifest manifest;
        public final MediaItem mediaItem;
        public final MediaItem.LiveConfiguration liveConfiguration;

        public DashTimeline(long presentationStartTimeMs, long windowStartTimeMs, long elapsedRealtimeEpochOffsetMs,
                int firstPeriodId, long offsetInFirstPeriodUs, long windowDurationUs, long windowDefaultStartPositionUs,
                DashManifest manifest, MediaItem mediaItem, MediaItem.LiveConfiguration liveConfiguration) {
            this.presentationStartTimeMs = presentationStartTimeMs;
            this.windowStartTimeMs = windowStartTimeMs;
            this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs;
            this.firstPeriodId = firstPeriodId;
            this.offsetInFirstPeriodUs = offsetInFirstPeriodUs;
            this.windowDurationUs = windowDurationUs;
            this.windowDefaultStartPositionUs = windowDefaultStartPositionUs;
            this.manifest = manifest;
            this.mediaItem = mediaItem;
            this.liveConfiguration = liveConfiguration;
        }

        @Override
        public int getWindowCount() {
            return 1;
        }

        @Override
        public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
            // Here isDynamic is just manifest.dynamic and no elapsed-realtime epoch offset reaches
            // the window; ExoPlayer's timeline passes that offset and marks only a moving live
            // window dynamic: a dynamic manifest with a minimum update period and no duration.
            return window.set(WINDOW_UID, mediaItem, manifest, presentationStartTimeMs, windowStartTimeMs,
                    true, manifest.dynamic, liveConfiguration != null,
                    getAdjustedWindowDefaultStartPositionUs(defaultPositionProjectionUs), windowDurationUs,
                    0, getPeriodCount() - 1, offsetInFirstPeriodUs);
        }

        /** The window's default start, moved by the projection; unset when that passes the window's end. */
        protected long getAdjustedWindowDefaultStartPositionUs(long defaultPositionProjectionUs) {
            long positionUs = windowDefaultStartPositionUs;
            // ExoPlayer's version projects only for a moving live window and then moves the result
            // to the start of the video segment holding it; here any dynamic manifest is projected
            // and nothing is snapped.
            if (!manifest.dynamic) return positionUs;
            if (defaultPositionProjectionUs > 0) {
                positionUs += defaultPositionProjectionUs;
                if (positionUs > windowDurationUs) return C.TIME_UNSET;
            }
            return positionUs;
        }

        @Override
        public int getPeriodCount() {
            return manifest.getPeriodCount();
        }

        @Override
        public Period getPeriod(int periodIndex, Period period, boolean setIds) {
            Object id = setIds ? manifest.getPeriod(periodIndex).id : null;
            Object uid = setIds ? (Object) (firstPeriodId + periodIndex) : null;
            return period.set(id, uid, 0, periodDurationUs(manifest, periodIndex),
                    (manifest.getPeriod(periodIndex).startMs - manifest.getPeriod(0).startMs) * 1000 - offsetInFirstPeriodUs);
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            if (!(uid instanceof Integer)) return C.INDEX_UNSET;
            int index = (Integer) uid - firstPeriodId;
            return index < 0 || index >= getPeriodCount() ? C.INDEX_UNSET : index;
        }

        @Override
        public Object getUidOfPeriod(int periodIndex) {
            return firstPeriodId + periodIndex;
        }
    }

    protected final MediaItem mediaItem;
    protected final DataSource.Factory manifestDataSourceFactory;
    protected final ParsingLoadable.Parser<? extends DashManifest> manifestParser;
    protected final DashChunkSource.Factory chunkSourceFactory;
    protected final CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
    protected final DrmSessionManager drmSessionManager;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final long fallbackTargetLiveOffsetMs;
    protected final BaseUrlExclusionList baseUrlExclusionList = new BaseUrlExclusionList();
    protected final SparseArray<DashMediaPeriod> periodsById = new SparseArray<>();
    private IOException manifestFatalError;
    protected final LoaderErrorThrower manifestLoadErrorThrower = () -> {
        if (manifestFatalError != null) throw manifestFatalError;
    };
    protected final PlayerEmsgHandler.PlayerEmsgCallback playerEmsgCallback = () -> startLoadingManifest();
    protected final boolean sideloadedManifest;
    protected ManifestCallback manifestCallback = new ManifestCallback();
    protected TransferListener mediaTransferListener;
    protected DashManifest manifest;
    protected int firstPeriodId;
    protected long elapsedRealtimeOffsetMs = C.TIME_UNSET;
    protected ParsingLoadable<DashManifest> pendingManifestLoadable;

    public DashMediaSource(MediaItem mediaItem, DashManifest manifest, DataSource.Factory manifestDataSourceFactory,
            ParsingLoadable.Parser<? extends DashManifest> manifestParser, DashChunkSource.Factory chunkSourceFactory,
            CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, DrmSessionManager drmSessionManager,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy, long fallbackTargetLiveOffsetMs) {
        this.mediaItem = mediaItem;
        this.manifest = manifest;
        this.sideloadedManifest = manifest != null;
        this.manifestDataSourceFactory = manifestDataSourceFactory;
        this.manifestParser = manifestParser;
        this.chunkSourceFactory = chunkSourceFactory;
        this.compositeSequenceableLoaderFactory = compositeSequenceableLoaderFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.fallbackTargetLiveOffsetMs = fallbackTargetLiveOffsetMs;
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
        } else {
            startLoadingManifest();
        }
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        manifestLoadErrorThrower.maybeThrowError();
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        int periodIndex = (Integer) id.periodUid - firstPeriodId;
        DashMediaPeriod period = new DashMediaPeriod(firstPeriodId + periodIndex, manifest, baseUrlExclusionList, periodIndex,
                chunkSourceFactory, mediaTransferListener, drmSessionManager, createDrmEventDispatcher(id),
                loadErrorHandlingPolicy, createEventDispatcher(id, manifest.getPeriod(periodIndex).startMs),
                elapsedRealtimeOffsetMs, manifestLoadErrorThrower, allocator, compositeSequenceableLoaderFactory,
                playerEmsgCallback);
        periodsById.put(period.id, period);
        return period;
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        DashMediaPeriod period = (DashMediaPeriod) mediaPeriod;
        period.release();
        periodsById.remove(period.id);
    }

    @Override
    protected void releaseSourceInternal() {
        // manifestFatalError is not cleared here, so a fatal manifest error outlives release and
        // is thrown again after the next prepare; ExoPlayer's source resets it to null.
        manifest = sideloadedManifest ? manifest : null;
        pendingManifestLoadable = null;
        elapsedRealtimeOffsetMs = C.TIME_UNSET;
        firstPeriodId = 0;
        periodsById.clear();
        drmSessionManager.release();
    }

    /** Sets up the next manifest load; its result comes back through the manifest callback. */
    protected void startLoadingManifest() {
        if (mediaItem.playbackProperties == null || manifestDataSourceFactory == null) return;
        Uri uri = manifest != null && manifest.location != null ? manifest.location : mediaItem.playbackProperties.uri;
        pendingManifestLoadable = new ParsingLoadable<>(manifestDataSourceFactory.createDataSource(), new DataSpec(uri),
                C.DATA_TYPE_MANIFEST, manifestParser);
    }

    /** Takes a loaded manifest: periods that left the manifest move the first period id on. */
    protected void onManifestLoadCompleted(ParsingLoadable<DashManifest> loadable, long elapsedRealtimeMs, long loadDurationMs) {
        DashManifest newManifest = loadable.getResult();
        if (newManifest == null) return;
        // Unlike ExoPlayer's source, a stale manifest is not rejected and no load completed event
        // is sent.
        if (manifest != null && manifest.getPeriodCount() > 0 && newManifest.getPeriodCount() > 0) {
            long firstStartMs = newManifest.getPeriod(0).startMs;
            int removed = 0;
            while (removed < manifest.getPeriodCount() && manifest.getPeriod(removed).startMs < firstStartMs) removed++;
            firstPeriodId += removed;
        }
        manifest = newManifest;
        pendingManifestLoadable = null;
        if (manifest.dynamic && elapsedRealtimeOffsetMs == C.TIME_UNSET && manifest.utcTiming != null) {
            resolveUtcTimingElement(manifest.utcTiming);
        } else {
            processManifest();
        }
    }

    /** Without a network the stand-in takes the device clock for every timing scheme but direct ones. */
    protected void resolveUtcTimingElement(UtcTimingElement timingElement) {
        if (isDirectScheme(timingElement.schemeIdUri)) {
            try {
                onUtcTimestampResolved(com.google.android.exoplayer2.util.Util.parseXsDateTime(timingElement.value));
                return;
            } catch (java.text.ParseException e) {
                // Falls back to the device clock.
            }
        }
        // After a failed direct parse, ExoPlayer's source logs the error and goes on with the
        // offset unknown; here the device clock is used as for any other scheme.
        onUtcTimestampResolved(System.currentTimeMillis());
    }

    private static boolean isDirectScheme(String schemeIdUri) {
        return "urn:mpeg:dash:utc:direct:2014".equals(schemeIdUri) || "urn:mpeg:dash:utc:direct:2012".equals(schemeIdUri);
    }

    protected void onUtcTimestampResolved(long elapsedRealtimeOffsetMs) {
        this.elapsedRealtimeOffsetMs = elapsedRealtimeOffsetMs - SystemClock.elapsedRealtime();
        processManifest();
    }

    private void processManifest() {
        for (int i = 0; i < periodsById.size(); i++) {
            int id = periodsById.keyAt(i);
            if (id >= firstPeriodId && id - firstPeriodId < manifest.getPeriodCount()) {
                periodsById.valueAt(i).updateManifest(manifest, id - firstPeriodId);
            }
        }
        // The window here spans every period from the first start to the last end; ExoPlayer's
        // source bounds it by the segments available now and the time-shift buffer depth, and
        // schedules the next refresh of a dynamic manifest.
        int last = manifest.getPeriodCount() - 1;
        long startMs = manifest.getPeriod(0).startMs;
        long endUs = manifest.getPeriod(last).startMs * 1000 + periodDurationUs(manifest, last);
        long windowDurationUs = endUs - startMs * 1000;
        long defaultStartPositionUs = 0;
        if (manifest.dynamic) {
            // ExoPlayer's source also tries the manifest's service description before the
            // suggested delay and clamps the chosen offset to the allowed range; neither happens
            // here.
            long offsetMs = mediaItem.liveConfiguration.targetOffsetMs != C.TIME_UNSET ? mediaItem.liveConfiguration.targetOffsetMs
                    : manifest.suggestedPresentationDelayMs != C.TIME_UNSET ? manifest.suggestedPresentationDelayMs
                    : fallbackTargetLiveOffsetMs;
            defaultStartPositionUs = Math.max(0, windowDurationUs - offsetMs * 1000);
        }
        long windowStartTimeMs = manifest.availabilityStartTimeMs == C.TIME_UNSET ? C.TIME_UNSET
                : manifest.availabilityStartTimeMs + startMs;
        refreshSourceInfo(new DashTimeline(manifest.availabilityStartTimeMs, windowStartTimeMs, elapsedRealtimeOffsetMs,
                firstPeriodId, 0, windowDurationUs, defaultStartPositionUs, manifest, mediaItem,
                manifest.dynamic ? mediaItem.liveConfiguration : null));
    }

    /** A period lasts until the next one starts; the last one until the manifest's end (unset if open). */
    static long periodDurationUs(DashManifest manifest, int index) {
        if (index < manifest.getPeriodCount() - 1) {
            return (manifest.getPeriod(index + 1).startMs - manifest.getPeriod(index).startMs) * 1000;
        }
        return manifest.durationMs == C.TIME_UNSET ? C.TIME_UNSET : (manifest.durationMs - manifest.getPeriod(index).startMs) * 1000;
    }
}
