/*
 * Holds one source's injected collaborators as a single object, so a ManagedSource can receive
 * them all in one attach call. These include the player adapter, store, duration, thumbnails,
 * metadata translators, DRM, quality trackers, loaders and buffer levels. The constructor rejects
 * null for every collaborator except the cast listener. The equals, hashCode and toString methods
 * cover all seventeen fields, and dispose calls dispose on ten of them. Six getters expose part of
 * the bundle, and the remaining fields are reachable only inside the class.
 */
package com.bitmovin.player.source2;

import javax.inject.Inject;

import com.bitmovin.player.buffer.BufferLevelProvider;
import com.bitmovin.player.cast.CastEventListener;
import com.bitmovin.player.daterange.DateRangeMetadataTranslator;
import com.bitmovin.player.quality2.VideoQualityTracker;
import com.bitmovin.player.drm.DrmComponent;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.source.CompositeLoaderFactory;
import com.bitmovin.player.source.SourceEventListener;
import com.bitmovin.player.datasource.DrmMediaSourceFactory;
import com.bitmovin.player.dashmetadata.EmsgMetadataTracker;
import com.bitmovin.player.dashmetadata.MetadataEvent;
import com.bitmovin.player.dashmetadata.ScteTagHandler;
import com.bitmovin.player.playback2.DurationSource;
import com.bitmovin.player.playback2.TimelineListener;
import com.bitmovin.player.quality.VideoQualityController;
import com.bitmovin.player.state.SourceStore;
import com.bitmovin.player.thumbnail3.ThumbnailProvider;
import com.bitmovin.player.config.Schedule;

import kotlin.jvm.internal.Intrinsics;

public final class SourceBundle implements Disposable {
    private final CompositeLoaderFactory loaderFactory;
    private final BufferLevelProvider bufferLevelProvider;
    /**
     * This is the only collaborator that may be null: the constructor skips its null check, and
     * equals, hashCode and toString each handle a null value.
     */
    private final CastEventListener castSourcesManager;
    private final VideoQualityTracker downloadQualityTranslator;
    private final DrmComponent drmService;
    private final ExoPlayerApi exoPlayer;
    private final TimelineListener sourceWindowTranslator;
    /**
     * Exposed through getMetadataSchedule, which has the same type as
     * ManagedSource.getMetadataSchedule.
     */
    private final Schedule<MetadataEvent> metadataSchedule;
    private final SourceStore store;
    private final ThumbnailProvider thumbnailService;
    private final DurationSource durationService;
    private final SourceEventListener mediaSourceListener;
    /**
     * Exposed through getMediaSourceFactory, which has the same type as
     * ManagedSource.getMediaSourceFactory.
     */
    private final DrmMediaSourceFactory mediaSourceFactory;
    private final VideoQualityController availableVideoQualityProcessor;
    private final EmsgMetadataTracker dashEventStreamMetadataTranslator;
    private final ScteTagHandler scteMetadataTranslator;
    private final DateRangeMetadataTranslator dateRangeMetadataTranslator;

    public final ThumbnailProvider getThumbnailService() {
        return this.thumbnailService;
    }

    /**
     * Every parameter except castSourcesManager goes through checkNotNullParameter first, so a
     * null for any of the other sixteen throws before any field is assigned. The parameter order
     * differs from the field declaration order, and callers such as
     * SourceBundleFactory2.newInstance must pass arguments positionally in exactly this order.
     */
    @Inject
    public SourceBundle(ExoPlayerApi exoPlayer, SourceStore store, CastEventListener castSourcesManager, DurationSource durationService, SourceEventListener mediaSourceListener, ThumbnailProvider thumbnailService, Schedule<MetadataEvent> metadataSchedule, DrmMediaSourceFactory mediaSourceFactory, VideoQualityController availableVideoQualityProcessor, EmsgMetadataTracker dashEventStreamMetadataTranslator, ScteTagHandler scteMetadataTranslator, DateRangeMetadataTranslator dateRangeMetadataTranslator, TimelineListener sourceWindowTranslator, DrmComponent drmService, CompositeLoaderFactory loaderFactory, BufferLevelProvider bufferLevelProvider, VideoQualityTracker downloadQualityTranslator) {
        Intrinsics.checkNotNullParameter(exoPlayer, "exoPlayer");
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(durationService, "durationService");
        Intrinsics.checkNotNullParameter(mediaSourceListener, "mediaSourceListener");
        Intrinsics.checkNotNullParameter(thumbnailService, "thumbnailService");
        Intrinsics.checkNotNullParameter(metadataSchedule, "metadataSchedule");
        Intrinsics.checkNotNullParameter(mediaSourceFactory, "mediaSourceFactory");
        Intrinsics.checkNotNullParameter(availableVideoQualityProcessor, "availableVideoQualityProcessor");
        Intrinsics.checkNotNullParameter(dashEventStreamMetadataTranslator, "dashEventStreamMetadataTranslator");
        Intrinsics.checkNotNullParameter(scteMetadataTranslator, "scteMetadataTranslator");
        Intrinsics.checkNotNullParameter(dateRangeMetadataTranslator, "dateRangeMetadataTranslator");
        Intrinsics.checkNotNullParameter(sourceWindowTranslator, "sourceWindowTranslator");
        Intrinsics.checkNotNullParameter(drmService, "drmService");
        Intrinsics.checkNotNullParameter(loaderFactory, "loaderFactory");
        Intrinsics.checkNotNullParameter(bufferLevelProvider, "bufferLevelProvider");
        Intrinsics.checkNotNullParameter(downloadQualityTranslator, "downloadQualityTranslator");
        // Assignment starts only after all sixteen checks pass, so no bundle with a null required
        // field is ever returned.
        this.exoPlayer = exoPlayer;
        this.store = store;
        this.castSourcesManager = castSourcesManager;
        this.durationService = durationService;
        this.mediaSourceListener = mediaSourceListener;
        this.thumbnailService = thumbnailService;
        this.metadataSchedule = metadataSchedule;
        this.mediaSourceFactory = mediaSourceFactory;
        this.availableVideoQualityProcessor = availableVideoQualityProcessor;
        this.dashEventStreamMetadataTranslator = dashEventStreamMetadataTranslator;
        this.scteMetadataTranslator = scteMetadataTranslator;
        this.dateRangeMetadataTranslator = dateRangeMetadataTranslator;
        this.sourceWindowTranslator = sourceWindowTranslator;
        this.drmService = drmService;
        this.loaderFactory = loaderFactory;
        this.bufferLevelProvider = bufferLevelProvider;
        this.downloadQualityTranslator = downloadQualityTranslator;
    }

    public final SourceStore getStore() {
        return this.store;
    }

    /**
     * Disposes ten collaborators in this sequence: duration, media source listener, thumbnails,
     * the three metadata translators, the window translator, DRM, and both quality components. The
     * player, store, cast listener, metadata schedule, media source factory, loader factory and
     * buffer level provider are not disposed here. If one dispose call throws, the calls after it
     * in this sequence do not run.
     */
    @Override
    public void dispose() {
        this.durationService.dispose();
        this.mediaSourceListener.dispose();
        this.thumbnailService.dispose();
        this.dashEventStreamMetadataTranslator.dispose();
        this.scteMetadataTranslator.dispose();
        this.dateRangeMetadataTranslator.dispose();
        this.sourceWindowTranslator.dispose();
        this.drmService.dispose();
        this.availableVideoQualityProcessor.dispose();
        this.downloadQualityTranslator.dispose();
    }

    public final DurationSource getDurationService() {
        return this.durationService;
    }

    public final DrmMediaSourceFactory getMediaSourceFactory() {
        return this.mediaSourceFactory;
    }

    public final Schedule<MetadataEvent> getMetadataSchedule() {
        return this.metadataSchedule;
    }

    /**
     * Two bundles are equal only when all seventeen fields match in turn via Intrinsics.areEqual.
     * That helper treats two nulls as equal, so bundles that both have a null cast listener still
     * match. The chain stops at the first mismatch.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SourceBundle)) {
            return false;
        }
        // The instanceof check above also returns false for null, so this cast always succeeds.
        SourceBundle sourceBundle = (SourceBundle) other;
        return Intrinsics.areEqual(this.exoPlayer, sourceBundle.exoPlayer) && Intrinsics.areEqual(this.store, sourceBundle.store) && Intrinsics.areEqual(this.castSourcesManager, sourceBundle.castSourcesManager) && Intrinsics.areEqual(this.durationService, sourceBundle.durationService) && Intrinsics.areEqual(this.mediaSourceListener, sourceBundle.mediaSourceListener) && Intrinsics.areEqual(this.thumbnailService, sourceBundle.thumbnailService) && Intrinsics.areEqual(this.metadataSchedule, sourceBundle.metadataSchedule) && Intrinsics.areEqual(this.mediaSourceFactory, sourceBundle.mediaSourceFactory) && Intrinsics.areEqual(this.availableVideoQualityProcessor, sourceBundle.availableVideoQualityProcessor) && Intrinsics.areEqual(this.dashEventStreamMetadataTranslator, sourceBundle.dashEventStreamMetadataTranslator) && Intrinsics.areEqual(this.scteMetadataTranslator, sourceBundle.scteMetadataTranslator) && Intrinsics.areEqual(this.dateRangeMetadataTranslator, sourceBundle.dateRangeMetadataTranslator) && Intrinsics.areEqual(this.sourceWindowTranslator, sourceBundle.sourceWindowTranslator) && Intrinsics.areEqual(this.drmService, sourceBundle.drmService) && Intrinsics.areEqual(this.loaderFactory, sourceBundle.loaderFactory) && Intrinsics.areEqual(this.bufferLevelProvider, sourceBundle.bufferLevelProvider) && Intrinsics.areEqual(this.downloadQualityTranslator, sourceBundle.downloadQualityTranslator);
    }

    /**
     * Folds the field hashes in constructor order using the usual multiply-by-31 step, with 0
     * standing in for a null cast listener so the result stays consistent with equals. For
     * example, with a player hash of 1 and a store hash of 2, the first line yields (1 * 31 + 2) *
     * 31 = 1023, and the cast listener's hash is added to that. Overflow wraps around, as int
     * arithmetic does.
     */
    @Override
    public int hashCode() {
        // The player and store are non-null after construction, so their hashCode is called
        // directly; only the cast listener needs the null branch.
        int hashCode = ((this.exoPlayer.hashCode() * 31) + this.store.hashCode()) * 31;
        CastEventListener castEventListener = this.castSourcesManager;
        return ((((((((((((((((((((((((((((hashCode + (castEventListener == null ? 0 : castEventListener.hashCode())) * 31) + this.durationService.hashCode()) * 31) + this.mediaSourceListener.hashCode()) * 31) + this.thumbnailService.hashCode()) * 31) + this.metadataSchedule.hashCode()) * 31) + this.mediaSourceFactory.hashCode()) * 31) + this.availableVideoQualityProcessor.hashCode()) * 31) + this.dashEventStreamMetadataTranslator.hashCode()) * 31) + this.scteMetadataTranslator.hashCode()) * 31) + this.dateRangeMetadataTranslator.hashCode()) * 31) + this.sourceWindowTranslator.hashCode()) * 31) + this.drmService.hashCode()) * 31) + this.loaderFactory.hashCode()) * 31) + this.bufferLevelProvider.hashCode()) * 31) + this.downloadQualityTranslator.hashCode();
    }

    /**
     * Prints every field through string concatenation, which calls each collaborator's own
     * toString and prints a null cast listener as "null".
     */
    @Override
    public String toString() {
        return "SourceBundle(exoPlayer=" + this.exoPlayer + ", store=" + this.store + ", castSourcesManager=" + this.castSourcesManager + ", durationService=" + this.durationService + ", mediaSourceListener=" + this.mediaSourceListener + ", thumbnailService=" + this.thumbnailService + ", metadataSchedule=" + this.metadataSchedule + ", mediaSourceFactory=" + this.mediaSourceFactory + ", availableVideoQualityProcessor=" + this.availableVideoQualityProcessor + ", dashEventStreamMetadataTranslator=" + this.dashEventStreamMetadataTranslator + ", scteMetadataTranslator=" + this.scteMetadataTranslator + ", dateRangeMetadataTranslator=" + this.dateRangeMetadataTranslator + ", sourceWindowTranslator=" + this.sourceWindowTranslator + ", drmService=" + this.drmService + ", loaderFactory=" + this.loaderFactory + ", bufferLevelProvider=" + this.bufferLevelProvider + ", downloadQualityTranslator=" + this.downloadQualityTranslator + ')';
    }

    public final BufferLevelProvider getBufferLevelProvider() {
        return this.bufferLevelProvider;
    }
}
