/*
 * Creates Smooth Streaming media sources whose periods are SmoothStreamingMediaPeriod instances
 * and whose manifest loads do not give up on network errors. The nested factory turns a MediaItem
 * into a SmoothStreamingMediaSource, resolving stream keys, manifest parser, tag and DRM session
 * manager. The source builds each period from its inherited manifest, chunk source factory and
 * loaders, then registers the period in mediaPeriods. Manifest load failures pass through
 * onLoadError, which defers to SsMediaSource only for errors that ErrorUtils does not class as
 * network errors.
 */
package com.bitmovin.player.smoothstreaming;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bitmovin.player.error.ErrorUtils;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("deprecation")
public final class SmoothStreamingMediaSource extends SsMediaSource {

    /**
     * Arguments go to SsMediaSource unchanged; manifest, manifestDataSourceFactory and
     * manifestParser may each be null.
     */
    public SmoothStreamingMediaSource(@NonNull MediaItem mediaItem, @Nullable SsManifest manifest, @Nullable DataSource.Factory manifestDataSourceFactory, @Nullable ParsingLoadable.Parser<? extends SsManifest> manifestParser, @NonNull SsChunkSource.Factory chunkSourceFactory, @NonNull CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, @NonNull DrmSessionManager drmSessionManager, @NonNull LoadErrorHandlingPolicy loadErrorHandlingPolicy, long livePresentationDelayMs) {
        super(
            mediaItem,
            manifest,
            manifestDataSourceFactory,
            manifestParser,
            chunkSourceFactory,
            compositeSequenceableLoaderFactory,
            drmSessionManager,
            loadErrorHandlingPolicy,
            livePresentationDelayMs
        );
    }

    /**
     * Builds a period from the manifest the source holds at this moment, plus the shared chunk
     * source factory, DRM manager, error policy and allocator.
     */
    @NonNull
    public SmoothStreamingMediaPeriod createSmoothMediaPeriod(@NonNull MediaSource.MediaPeriodId id, @NonNull Allocator allocator, long startPositionUs) {
        SsManifest manifest = this.manifest;
        SsChunkSource.Factory chunkSourceFactory = this.chunkSourceFactory;
        TransferListener mediaTransferListener = this.mediaTransferListener;
        CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory = this.compositeSequenceableLoaderFactory;
        DrmSessionManager drmSessionManager = this.drmSessionManager;
        // Both dispatchers are created per call from id, so events from each period carry that
        // period's id.
        DrmSessionEventListener.EventDispatcher drmEventDispatcher = this.createDrmEventDispatcher(id);
        LoadErrorHandlingPolicy loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;
        MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher = this.createEventDispatcher(id);
        LoaderErrorThrower manifestLoaderErrorThrower = this.manifestLoaderErrorThrower;
        SmoothStreamingMediaPeriod mediaPeriod = new SmoothStreamingMediaPeriod(
            manifest, chunkSourceFactory, mediaTransferListener, compositeSequenceableLoaderFactory, drmSessionManager,
            drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher, manifestLoaderErrorThrower, allocator
        );
        // Registering in the inherited mediaPeriods list lets SsMediaSource pass later manifest
        // refreshes to this period and remove it when it is released.
        mediaPeriods.add(mediaPeriod);
        return mediaPeriod;
    }

    /**
     * Delegates so that callers going through the MediaSource interface also get a
     * SmoothStreamingMediaPeriod.
     */
    @NonNull
    @Override
    public MediaPeriod createPeriod(@NonNull MediaSource.MediaPeriodId id, @NonNull Allocator allocator, long startPositionUs) {
        return createSmoothMediaPeriod(id, allocator, startPositionUs);
    }

    /**
     * Only manifest loads reach here. Returning RETRY_RESET_ERROR_COUNT makes the loader start its
     * error count over instead of moving towards the policy's limit. Any other error, such as a
     * parse failure, gets SsMediaSource's decision based on errorCount.
     */
    @NonNull
    @Override
    public Loader.LoadErrorAction onLoadError(@NonNull ParsingLoadable<SsManifest> loadable, long elapsedRealtimeMs, long loadDurationMs, @NonNull IOException error, int errorCount) {
        // Network errors keep retrying without counting towards the error limit
        Loader.LoadErrorAction loadErrorAction = ErrorUtils.isNetworkError(error)
                ? Loader.RETRY_RESET_ERROR_COUNT
                : super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
        return loadErrorAction;
    }

    /**
     * Produces SmoothStreamingMediaSource instances from the settings inherited from
     * SsMediaSource.Factory: parser, stream keys, tag, DRM provider, error policy and live
     * presentation delay.
     */
    public static final class SmoothStreamingSourceFactory extends SsMediaSource.Factory {

        public SmoothStreamingSourceFactory(@NonNull SsChunkSource.Factory chunkSourceFactory, @Nullable DataSource.Factory manifestDataSourceFactory) {
            super(chunkSourceFactory, manifestDataSourceFactory);
        }

        @NonNull
        @Override
        public SsMediaSource createMediaSource(@NonNull MediaItem mediaItem) {
            MediaItem.PlaybackProperties playbackProperties = mediaItem.playbackProperties;
            // Throws a NullPointerException when the item has no playback properties, which is the
            // case when no URI was set on it.
            Intrinsics.checkNotNull(playbackProperties);
            Collection streamKeys = playbackProperties.streamKeys;
            // The item's own stream keys take precedence, and the factory's list is used only when
            // the item has none. For example, an item with keys [a] and a factory with [b, c] uses
            // [a], while an item with no keys uses [b, c].
            List streamKeys2 = streamKeys.isEmpty() ? this.streamKeys : playbackProperties.streamKeys;
            ParsingLoadable.Parser ssManifestParser = this.manifestParser;
            // A parser set on the factory is used as is, without stream-key filtering. Only the
            // default SsManifestParser is wrapped in a FilteringManifestParser, and only when some
            // stream keys apply.
            if (ssManifestParser == null) {
                ssManifestParser = new SsManifestParser();
                if (!streamKeys2.isEmpty()) {
                    ssManifestParser = new FilteringManifestParser(ssManifestParser, streamKeys2);
                }
            }
            MediaItem actualMediaItem;
            MediaItem.Builder builder = mediaItem.buildUpon();
            Object factoryTag = this.tag;
            // The factory's tag only applies when the media item has none
            Object tagToBeUsedObj = playbackProperties.tag == null ? factoryTag : null;
            // When both the item and the factory have no tag, the item stays untagged.
            if (tagToBeUsedObj != null) {
                builder.setTag(tagToBeUsedObj);
            }
            // Stream keys taken from the factory are written into the item, so the item the source
            // holds records the keys used for filtering; keys the item already had are left
            // unchanged.
            if (playbackProperties.streamKeys.isEmpty() && !streamKeys2.isEmpty()) {
                builder.setStreamKeys(streamKeys2);
            }
            actualMediaItem = builder.build();
            DataSource.Factory manifestDataSourceFactory = this.manifestDataSourceFactory;
            SsChunkSource.Factory chunkSourceFactory = this.chunkSourceFactory;
            CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory = this.compositeSequenceableLoaderFactory;
            // The DRM session manager is looked up with the original item; actualMediaItem differs
            // from it only in tag and stream keys.
            DrmSessionManager drmSessionManager = this.drmSessionManagerProvider.get(mediaItem);
            LoadErrorHandlingPolicy loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;
            long livePresentationDelayMs = this.livePresentationDelayMs;
            // The manifest argument is null, so every source from this factory loads its manifest
            // through manifestDataSourceFactory and the parser chosen above.
            return new SmoothStreamingMediaSource(
                actualMediaItem,
                null,
                manifestDataSourceFactory,
                ssManifestParser,
                chunkSourceFactory,
                compositeSequenceableLoaderFactory,
                drmSessionManager,
                loadErrorHandlingPolicy,
                livePresentationDelayMs
            );
        }
    }
}
