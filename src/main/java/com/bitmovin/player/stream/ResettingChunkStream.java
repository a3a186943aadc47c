/*
 * Chunk sample stream that changes only how chunk load errors are handled. The constructor
 * forwards every argument unchanged to ChunkSampleStream. onLoadError splits errors into two
 * cases: network errors, as judged by ErrorUtils.isNetworkError, always ask the loader to retry
 * and reset its error count, while every other error falls through to the parent's handling.
 */
package com.bitmovin.player.stream;

import com.bitmovin.player.error.ErrorUtils;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.source.chunk.ChunkSampleStream;
import com.google.android.exoplayer2.source.chunk.ChunkSource;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;

import java.io.IOException;

public final class ResettingChunkStream<T extends ChunkSource> extends ChunkSampleStream<T> {

    public ResettingChunkStream(
            int primaryTrackType,
            int[] embeddedTrackTypes,
            Format[] embeddedTracksFormats,
            T chunkSource,
            SequenceableLoader.Callback<ChunkSampleStream<T>> callback,
            Allocator allocator,
            long positionUs,
            DrmSessionManager drmSessionManager,
            DrmSessionEventListener.EventDispatcher drmEventDispatcher,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy,
            MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher) {
        // Arguments pass through in the parent's exact order, so no stream setup happens here.
        super(
                primaryTrackType,
                embeddedTrackTypes,
                embeddedTracksFormats,
                chunkSource,
                callback,
                allocator,
                positionUs,
                drmSessionManager,
                drmEventDispatcher,
                loadErrorHandlingPolicy,
                mediaSourceEventDispatcher);
    }

    @Override
    public Loader.LoadErrorAction onLoadError(
            Chunk loadable,
            long elapsedRealtimeMs,
            long loadDurationMs,
            IOException error,
            int errorCount) {
        // RETRY_RESET_ERROR_COUNT makes the Loader retry and restart its error count. The
        // errorCount argument is therefore ignored for network errors, and the load error policy's
        // retry limit is never reached for them.
        if (ErrorUtils.isNetworkError(error)) {
            return Loader.RETRY_RESET_ERROR_COUNT;
        } else {
            // Errors that are not network errors keep ExoPlayer's default decision, which may
            // retry, fail the load or surface the error.
            return super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
        }
    }
}
