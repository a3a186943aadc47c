/*
 * Stand-in for ExoPlayer's source.hls.HlsSampleStreamWrapper (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import java.io.IOException;
import java.util.Map;

/** The sample queues of one HLS chunk source: keeps its position, reports preparation, decides on load errors. */
public class HlsSampleStreamWrapper implements SequenceableLoader {
    /** Told when the wrapper is prepared or needs a playlist refreshed. */
    public interface Callback extends SequenceableLoader.Callback<HlsSampleStreamWrapper> {
        void onPrepared();

        void onPlaylistRefreshRequired(Uri playlistUrl);
    }

    protected final int trackType;
    protected final Callback callback;
    protected final HlsChunkSource chunkSource;
    protected final Map<String, DrmInitData> overridingDrmInitData;
    protected final Allocator allocator;
    protected final Format muxedAudioFormat;
    protected final DrmSessionManager drmSessionManager;
    protected final DrmSessionEventListener.EventDispatcher drmEventDispatcher;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final MediaSourceEventListener.EventDispatcher eventDispatcher;
    protected final int metadataType;
    private long positionUs;
    private boolean prepared;
    private boolean released;

    public HlsSampleStreamWrapper(int trackType, Callback callback, HlsChunkSource chunkSource,
            Map<String, DrmInitData> overridingDrmInitData, Allocator allocator, long positionUs, Format muxedAudioFormat,
            DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher drmEventDispatcher,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher eventDispatcher,
            int metadataType) {
        this.trackType = trackType;
        this.callback = callback;
        this.chunkSource = chunkSource;
        this.overridingDrmInitData = overridingDrmInitData;
        this.allocator = allocator;
        this.positionUs = positionUs;
        this.muxedAudioFormat = muxedAudioFormat;
        this.drmSessionManager = drmSessionManager;
        this.drmEventDispatcher = drmEventDispatcher;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.eventDispatcher = eventDispatcher;
        this.metadataType = metadataType;
    }

    public int getPrimaryTrackType() {
        return trackType;
    }

    public void continuePreparing() {
        if (!prepared) {
            // This reports prepared at once on the first call, whereas ExoPlayer's wrapper first
            // loads chunks to learn its tracks.
            prepared = true;
            callback.onPrepared();
        }
    }

    public boolean seekToUs(long positionUs) {
        // This only stores the position and always returns true, whereas ExoPlayer's wrapper seeks
        // its sample queues.
        this.positionUs = positionUs;
        return true;
    }

    @Override
    public long getBufferStartPositionUs() {
        return released ? C.TIME_UNSET : positionUs;
    }

    /** Retries after the policy's delay; stops when the policy gives none. */
    public Loader.LoadErrorAction onLoadError(Chunk loadable, long elapsedRealtimeMs, long loadDurationMs,
            IOException error, int errorCount) {
        // The decision comes from the policy alone, without first trying to exclude the failing
        // track as ExoPlayer does.
        long retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(loadable.type, loadDurationMs, error, errorCount);
        return retryDelayMs == C.TIME_UNSET ? Loader.DONT_RETRY : Loader.createRetryAction(false, retryDelayMs);
    }

    public void release() {
        // This only sets the flag, which makes getBufferStartPositionUs give TIME_UNSET, whereas
        // ExoPlayer's wrapper also releases its queues and loader.
        released = true;
    }
}
