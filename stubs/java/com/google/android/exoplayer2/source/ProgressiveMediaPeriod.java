/*
 * Stand-in for ExoPlayer's source.ProgressiveMediaPeriod (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import java.io.IOException;

/** The one period of a progressive stream: keeps what it reads from and decides on load errors. */
public class ProgressiveMediaPeriod implements MediaPeriod {
    /** Told when the stream's duration, seekability or liveness is known. */
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }

    /** The load of the stream's data. */
    protected final class ExtractingLoadable {
        public final Uri uri;
        public final DataSource dataSource;

        public ExtractingLoadable(Uri uri, DataSource dataSource) {
            this.uri = uri;
            this.dataSource = dataSource;
        }
    }

    protected final Uri uri;
    protected final DataSource dataSource;
    protected final ProgressiveMediaExtractor progressiveMediaExtractor;
    protected final DrmSessionManager drmSessionManager;
    protected final DrmSessionEventListener.EventDispatcher drmEventDispatcher;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher;
    protected final Listener listener;
    protected final Allocator allocator;
    protected final String customCacheKey;
    protected final int continueLoadingCheckIntervalBytes;
    protected final ExtractingLoadable loadable;

    public ProgressiveMediaPeriod(Uri uri, DataSource dataSource, ProgressiveMediaExtractor progressiveMediaExtractor,
            DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher drmEventDispatcher,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher,
            Listener listener, Allocator allocator, String customCacheKey, int continueLoadingCheckIntervalBytes) {
        this.uri = uri;
        this.dataSource = dataSource;
        this.progressiveMediaExtractor = progressiveMediaExtractor;
        this.drmSessionManager = drmSessionManager;
        this.drmEventDispatcher = drmEventDispatcher;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.mediaSourceEventDispatcher = mediaSourceEventDispatcher;
        this.listener = listener;
        this.allocator = allocator;
        this.customCacheKey = customCacheKey;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
        this.loadable = new ExtractingLoadable(uri, dataSource);
    }

    /** Retries after the policy's delay; stops when the policy gives none. */
    public Loader.LoadErrorAction onLoadError(ExtractingLoadable loadable, long elapsedRealtimeMs, long loadDurationMs,
            IOException error, int errorCount) {
        // This always passes false for progress and never reports the error to listeners, unlike
        // ExoPlayer, which passes true when samples were extracted since the load began and may
        // answer DONT_RETRY when the load cannot restart.
        long retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(C.DATA_TYPE_MEDIA, loadDurationMs, error, errorCount);
        return retryDelayMs == C.TIME_UNSET ? Loader.DONT_RETRY_FATAL : Loader.createRetryAction(false, retryDelayMs);
    }

    public void release() {
        // Only the extractor is released here, while ExoPlayer also releases its sample queues and
        // loader, and frees the extractor once the loader is done.
        progressiveMediaExtractor.release();
    }
}
