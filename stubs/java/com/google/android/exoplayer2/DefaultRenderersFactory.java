/*
 * Stand-in for ExoPlayer's DefaultRenderersFactory (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataDecoderFactory;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import java.util.ArrayList;

/** Builds one video, one text and one metadata renderer through overridable steps. */
public class DefaultRenderersFactory implements RenderersFactory {
    public static final long DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS = 5000;
    public static final int MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY = 50;
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;

    private final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }

    @Override
    public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener,
            TextOutput textRendererOutput, MetadataOutput metadataRendererOutput) {
        // ExoPlayer's factory also builds audio, camera-motion and other renderers in this call,
        // but this one builds no audio renderer at all.
        ArrayList<Renderer> out = new ArrayList<>();
        // An empty adapter factory goes in where ExoPlayer passes its default factory, which
        // creates MediaCodec adapters.
        out.add(createMediaCodecVideoRenderer(context, new MediaCodecAdapter.Factory() { }, MediaCodecSelector.DEFAULT,
                DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS, false, eventHandler, videoRendererEventListener,
                MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY));
        Looper looper = eventHandler.getLooper();
        buildTextRenderers(context, textRendererOutput, looper, EXTENSION_RENDERER_MODE_OFF, out);
        buildMetadataRenderers(context, metadataRendererOutput, looper, EXTENSION_RENDERER_MODE_OFF, out);
        return out.toArray(new Renderer[0]);
    }

    public MediaCodecVideoRenderer createMediaCodecVideoRenderer(Context context, MediaCodecAdapter.Factory factory,
            MediaCodecSelector selector, long allowedJoiningTimeMs, boolean enableDecoderFallback, Handler handler,
            VideoRendererEventListener listener, int maxDroppedFramesToNotify) {
        return new MediaCodecVideoRenderer(context, factory, selector, allowedJoiningTimeMs, enableDecoderFallback,
                handler, listener, maxDroppedFramesToNotify);
    }

    protected void buildTextRenderers(Context context, TextOutput output, Looper outputLooper, int extensionRendererMode,
            ArrayList<Renderer> out) {
        out.add(new TextRenderer(output, outputLooper, SubtitleDecoderFactory.DEFAULT));
    }

    protected void buildMetadataRenderers(Context context, MetadataOutput output, Looper outputLooper,
            int extensionRendererMode, ArrayList<Renderer> out) {
        out.add(new MetadataRenderer(output, outputLooper, MetadataDecoderFactory.DEFAULT));
    }
}
