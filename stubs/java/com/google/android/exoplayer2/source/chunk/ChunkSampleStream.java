/*
 * Stand-in for ExoPlayer's source.chunk.ChunkSampleStream (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import java.io.IOException;

/** The sample stream of one track group, fed by a chunk source; keeps its position and decides on load errors. */
public class ChunkSampleStream<T extends ChunkSource> implements SampleStream, SequenceableLoader {
    public final int primaryTrackType;
    protected final int[] embeddedTrackTypes;
    protected final Format[] embeddedTrackFormats;
    protected final T chunkSource;
    protected final SequenceableLoader.Callback<ChunkSampleStream<T>> callback;
    protected final Allocator allocator;
    protected final DrmSessionManager drmSessionManager;
    protected final DrmSessionEventListener.EventDispatcher drmEventDispatcher;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher;
    private long positionUs;
    private boolean released;

    public ChunkSampleStream(int primaryTrackType, int[] embeddedTrackTypes, Format[] embeddedTrackFormats, T chunkSource,
            SequenceableLoader.Callback<ChunkSampleStream<T>> callback, Allocator allocator, long positionUs,
            DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher drmEventDispatcher,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher) {
        this.primaryTrackType = primaryTrackType;
        this.embeddedTrackTypes = embeddedTrackTypes == null ? new int[0] : embeddedTrackTypes;
        this.embeddedTrackFormats = embeddedTrackFormats == null ? new Format[0] : embeddedTrackFormats;
        this.chunkSource = chunkSource;
        this.callback = callback;
        this.allocator = allocator;
        this.positionUs = positionUs;
        this.drmSessionManager = drmSessionManager;
        this.drmEventDispatcher = drmEventDispatcher;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.mediaSourceEventDispatcher = mediaSourceEventDispatcher;
    }

    public int getPrimaryTrackType() {
        return primaryTrackType;
    }

    public T getChunkSource() {
        return chunkSource;
    }

    public void seekToUs(long positionUs) {
        // Only the position is stored; ExoPlayer's stream also discards buffered samples it cannot
        // reuse and cancels or restarts loading.
        this.positionUs = positionUs;
    }

    @Override
    public long getBufferStartPositionUs() {
        return released ? C.TIME_UNSET : positionUs;
    }

    /** Retries after the policy's delay; stops when the policy gives none. */
    public Loader.LoadErrorAction onLoadError(Chunk loadable, long elapsedRealtimeMs, long loadDurationMs,
            IOException error, int errorCount) {
        // Unlike ExoPlayer's stream, no load error event is sent and the chunk source gets no
        // chance to exclude the failing track.
        long retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(loadable.type, loadDurationMs, error, errorCount);
        return retryDelayMs == C.TIME_UNSET ? Loader.DONT_RETRY : Loader.createRetryAction(false, retryDelayMs);
    }

    public void release() {
        // The chunk source is freed at once; ExoPlayer's stream frees it only after its loader has
        // shut down.
        released = true;
        chunkSource.release();
    }
}
