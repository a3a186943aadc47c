/*
 * Stand-in for ExoPlayer's video.MediaCodecVideoRenderer (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.video;

import android.content.Context;
import android.os.Handler;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

/** The video renderer: it holds its settings; with nothing decoded it renders no buffer. */
public class MediaCodecVideoRenderer implements Renderer {
    private final Context context;
    private final MediaCodecAdapter.Factory codecAdapterFactory;
    private final MediaCodecSelector mediaCodecSelector;
    private final long allowedJoiningTimeMs;
    private final boolean enableDecoderFallback;
    private final Handler eventHandler;
    private final VideoRendererEventListener eventListener;
    private final int maxDroppedFramesToNotify;

    public MediaCodecVideoRenderer(Context context, MediaCodecAdapter.Factory codecAdapterFactory,
            MediaCodecSelector mediaCodecSelector, long allowedJoiningTimeMs, boolean enableDecoderFallback,
            Handler eventHandler, VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
        this.context = context;
        this.codecAdapterFactory = codecAdapterFactory;
        this.mediaCodecSelector = mediaCodecSelector;
        this.allowedJoiningTimeMs = allowedJoiningTimeMs;
        this.enableDecoderFallback = enableDecoderFallback;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.maxDroppedFramesToNotify = maxDroppedFramesToNotify;
    }

    @Override
    public int getTrackType() {
        return C.TRACK_TYPE_VIDEO;
    }

    /** No codec is known to need the output surface workaround. */
    public boolean codecNeedsSetOutputSurfaceWorkaround(String name) {
        // This is always false. ExoPlayer returns true for a fixed list of devices and codec
        // names.
        return false;
    }

    /** Releases a decoded buffer for display; there are none here. */
    protected void renderOutputBuffer(MediaCodecAdapter codec, int index, long presentationTimeUs) {
    }

    /**
     * Both render methods are empty, so no buffer reaches the surface. ExoPlayer releases the
     * buffer for rendering, either now or at the given time.
     */
    protected void renderOutputBufferV21(MediaCodecAdapter codec, int index, long presentationTimeUs, long releaseTimeNs) {
    }
}
