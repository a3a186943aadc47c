/*
 * An HLS sample stream wrapper that changes only how chunk load errors are handled: network errors
 * are retried with their error count reset, and all other errors go to the inherited handling.
 */
package com.bitmovin.player.hls;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.source.hls.HlsChunkSource;
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;

import com.bitmovin.player.error.ErrorUtils;

import java.io.IOException;
import java.util.Map;

public class CustomSampleStreamWrapper extends HlsSampleStreamWrapper {

  public CustomSampleStreamWrapper(final int trackType, final Callback callback,
      final HlsChunkSource chunkSource,
      final Map<String, DrmInitData> overridingDrmInitData, final Allocator allocator,
      final long positionUs, final Format muxedAudioFormat, final DrmSessionManager drmSessionManager,
      final DrmSessionEventListener.EventDispatcher drmEventDispatcher,
      final LoadErrorHandlingPolicy loadErrorHandlingPolicy,
      final MediaSourceEventListener.EventDispatcher eventDispatcher, final int metadataType) {
    super(trackType, callback, chunkSource, overridingDrmInitData, allocator, positionUs, muxedAudioFormat,
        drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, eventDispatcher,
        metadataType);
  }

  @Override
  public Loader.LoadErrorAction onLoadError(final Chunk loadable,
      final long elapsedRealtimeMs,
      final long loadDurationMs, final IOException error, final int errorCount) {
    // RETRY_RESET_ERROR_COUNT sets the count back to zero each time, so repeated network failures
    // never build up toward the retry limit applied by the inherited handling, and the load keeps
    // being retried. ErrorUtils.isNetworkError decides which IOExceptions get this treatment.
    if (ErrorUtils.isNetworkError(error)) {
      return Loader.RETRY_RESET_ERROR_COUNT;
    }

    // Non-network errors keep the inherited decision, which uses errorCount and the load error
    // handling policy.
    return super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
  }
}
