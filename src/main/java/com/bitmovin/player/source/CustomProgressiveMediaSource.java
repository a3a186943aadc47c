/*
 * Progressive media source whose periods retry network load errors without limit. When the data
 * source factory is the HTTP request factory, each period's data source is tagged as a progressive
 * media request. The nested factory builds these sources and applies its own cache key and tag
 * only to items that lack them. Every other step of building the period follows the base ExoPlayer
 * class.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.http.HttpRequestDataSourceFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import org.jetbrains.annotations.NotNull;

public final class CustomProgressiveMediaSource extends ProgressiveMediaSource {

    public CustomProgressiveMediaSource(@NotNull MediaItem mediaItem, @NotNull DataSource.Factory dataSourceFactory,
                                        @NotNull ProgressiveMediaExtractor.Factory progressiveMediaExtractorFactory,
                                        @NotNull DrmSessionManager drmSessionManager,
                                        @NotNull LoadErrorHandlingPolicy loadableLoadErrorHandlingPolicy,
                                        int continueLoadingCheckIntervalBytes) {
        super(mediaItem, dataSourceFactory, progressiveMediaExtractorFactory, drmSessionManager,
                loadableLoadErrorHandlingPolicy, continueLoadingCheckIntervalBytes);
    }

    @NotNull
    @Override
    public MediaPeriod createPeriod(@NotNull MediaSource.MediaPeriodId id, @NotNull Allocator allocator, long startPositionUs) {
        DataSource mediaSource;
        // With the HTTP request factory, the data source is created for the MediaProgressive
        // request type instead of as a plain data source.
        if (this.dataSourceFactory instanceof HttpRequestDataSourceFactory) {
            final HttpRequestDataSourceFactory factory = (HttpRequestDataSourceFactory) this.dataSourceFactory;
            mediaSource = factory.createRequestDataSource(HttpRequestType.MediaProgressive);
        } else {
            mediaSource = this.dataSourceFactory.createDataSource();
        }

        // A transfer listener is attached only when one was supplied during preparation; otherwise
        // the new data source reports no transfer events.
        if (this.transferListener != null) {
            mediaSource.addTransferListener(this.transferListener);
        }

        // Each period gets its own extractor and its own DRM and media event dispatchers, all
        // keyed to the given period id.
        ProgressiveMediaExtractor createProgressiveMediaExtractor = this.progressiveMediaExtractorFactory.createProgressiveMediaExtractor();
        DrmSessionEventListener.EventDispatcher createDrmEventDispatcher = this.createDrmEventDispatcher(id);
        MediaSourceEventListener.EventDispatcher createEventDispatcher = this.createEventDispatcher(id);

        // Returns the retrying period in place of the stock ProgressiveMediaPeriod. Passing this
        // source as the listener lets the period report its duration and seekability back to the
        // source. The uri and custom cache key come from the item's local configuration.
        return new RetryingProgressiveMediaPeriod(this.localConfiguration.uri, mediaSource, createProgressiveMediaExtractor, this.drmSessionManager,
                createDrmEventDispatcher, this.loadableLoadErrorHandlingPolicy, createEventDispatcher, /* listener = */ this,
                allocator, this.localConfiguration.customCacheKey, this.continueLoadingCheckIntervalBytes);
    }

    /**
     * Factory whose createMediaSource returns a CustomProgressiveMediaSource instead of a plain
     * ProgressiveMediaSource. All other settings come from the base factory.
     */
    public static final class Factory extends ProgressiveMediaSource.Factory {

        public Factory(@NotNull DataSource.Factory dataSourceFactory) {
            super(dataSourceFactory);
        }

        @NotNull
        @Override
        public ProgressiveMediaSource createMediaSource(@NotNull MediaItem mediaItem) {
            // The playback properties are read directly, so the item must have them.
            final MediaItem.PlaybackProperties playbackProperties = mediaItem.playbackProperties;

            // The factory's cache key and tag are only applied when the item has none of its own
            final MediaItem.Builder builder = mediaItem.buildUpon();
            final String cacheKey = playbackProperties.customCacheKey == null ? customCacheKey : null;
            if (cacheKey != null) {
                builder.setCustomCacheKey(cacheKey);
            }
            final Object itemTag = playbackProperties.tag == null ? tag : null;
            if (itemTag != null) {
                builder.setTag(itemTag);
            }
            final MediaItem newMediaItem = builder.build();

            // The DRM session manager is looked up with the item as passed in, not with the
            // rebuilt item.
            DrmSessionManager createDrmSessionManager = this.drmSessionManagerProvider.get(mediaItem);

            return new CustomProgressiveMediaSource(newMediaItem, this.dataSourceFactory, this.progressiveMediaExtractorFactory, createDrmSessionManager,
                    this.loadErrorHandlingPolicy, this.continueLoadingCheckIntervalBytes);
        }
    }
}
