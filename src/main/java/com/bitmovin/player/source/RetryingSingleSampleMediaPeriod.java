/*
 * Single-sample media period with the same error rule as the progressive one. Any error that
 * ErrorUtils classes as a network error is retried, and the error count is reset. Other errors go
 * to SingleSampleMediaPeriod's own handling.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.error.ErrorUtils;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SingleSampleMediaPeriod;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.TransferListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

// Network errors are retried without increasing the error count.
public class RetryingSingleSampleMediaPeriod extends SingleSampleMediaPeriod {

    public RetryingSingleSampleMediaPeriod(@NotNull DataSpec dataSpec, @NotNull DataSource.Factory dataSourceFactory,
                                           @Nullable TransferListener transferListener, @NotNull Format format,
                                           long durationUs, @NotNull LoadErrorHandlingPolicy loadErrorHandlingPolicy,
                                           @NotNull MediaSourceEventListener.EventDispatcher eventDispatcher,
                                           boolean treatLoadErrorsAsEndOfStream) {
        // Everything is handed to SingleSampleMediaPeriod; this subclass changes only onLoadError.
        super(dataSpec, dataSourceFactory, transferListener, format, durationUs, loadErrorHandlingPolicy,
                eventDispatcher, treatLoadErrorsAsEndOfStream);
    }

    @NotNull
    @Override
    public Loader.LoadErrorAction onLoadError(@NotNull SourceLoadable loadable, long elapsedRealtimeMs, long loadDurationMs,
                                              @NotNull IOException error, int errorCount) {
        if (ErrorUtils.isNetworkError(error)) {
            // The base handling is skipped here, so the treatLoadErrorsAsEndOfStream setting and
            // the load error handling policy apply only to errors that are not network errors.
            return Loader.RETRY_RESET_ERROR_COUNT;
        }

        return super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
    }
}
