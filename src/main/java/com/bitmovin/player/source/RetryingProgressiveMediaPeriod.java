/*
 * Progressive media period that changes how load errors are handled. Any error that ErrorUtils
 * classes as a network error is retried, and the error count is reset to its starting value. Every
 * other error takes the base period's path through the load error handling policy.
 */
package com.bitmovin.player.source;

import android.net.Uri;

import com.bitmovin.player.error.ErrorUtils;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

// Network errors are retried without increasing the error count.
public final class RetryingProgressiveMediaPeriod extends ProgressiveMediaPeriod {

    /**
     * All arguments pass unchanged to ProgressiveMediaPeriod; only the error handling differs.
     */
    public RetryingProgressiveMediaPeriod(@NotNull Uri uri, @NotNull DataSource dataSource,
                                          @NotNull ProgressiveMediaExtractor progressiveMediaExtractor,
                                          @NotNull DrmSessionManager drmSessionManager,
                                          @NotNull DrmSessionEventListener.EventDispatcher drmEventDispatcher,
                                          @NotNull LoadErrorHandlingPolicy loadErrorHandlingPolicy,
                                          @NotNull MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher,
                                          @NotNull Listener listener, @NotNull Allocator allocator,
                                          @Nullable String customCacheKey, int continueLoadingCheckIntervalBytes) {
        super(uri, dataSource, progressiveMediaExtractor, drmSessionManager, drmEventDispatcher,
                loadErrorHandlingPolicy, mediaSourceEventDispatcher, listener, allocator, customCacheKey, continueLoadingCheckIntervalBytes);
    }

    @NotNull
    @Override
    public Loader.LoadErrorAction onLoadError(@NotNull ExtractingLoadable loadable, long elapsedRealtimeMs,
                                              long loadDurationMs, @NotNull IOException error, int errorCount) {
        if (ErrorUtils.isNetworkError(error)) {
            // The load error handling policy is not consulted here. Because the count is reset, a
            // network error that keeps recurring never reaches the retry limit or a fatal outcome.
            return Loader.RETRY_RESET_ERROR_COUNT;
        } else {
            // Here errorCount keeps growing, so the policy decides when retrying stops.
            return super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
        }
    }
}
