/*
 * Customises how ExoPlayer's DefaultRenderersFactory builds renderers. On the metadata path, the
 * default decoder factory is wrapped so each decoded item and its timestamp also reach a listener,
 * together with the metadata renderer's index. On the text path, a TextOutputAdapter driven by the
 * TTML region workaround flag is attached. Video renderers become FrameNotifyingVideoRenderer
 * instances, which invoke a callback per rendered frame and consult the configured device list for
 * the output surface workaround. The callbacks and the list are stored at construction and shared
 * by every renderer built.
 */
package com.bitmovin.player.renderer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.api.DeviceDescription;
import com.bitmovin.player.metadata.MetadataCallbackDecoderFactory;
import com.bitmovin.player.subtitle3.TextOutputAdapter;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataDecoderFactory;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CustomRenderersFactory extends DefaultRenderersFactory {
    /**
     * Receives decoded metadata, its timestamp and the index of the renderer that decoded it.
     */
    private final Function3<Metadata, Double, Integer, Unit> onMetadataDecodedListener;
    private final Function0<Unit> onFrameRenderedBlock;
    /**
     * Passed unevaluated to each TextOutputAdapter.
     */
    private final Function0<Boolean> shouldApplyTtmlRegionWorkaround;
    private final List<DeviceDescription> devicesRequiringSurfaceWorkaround;

    public CustomRenderersFactory(Context context, Function3<? super Metadata, ? super Double, ? super Integer, Unit> onMetadataDecodedListener, Function0<Unit> onFrameRenderedBlock, Function0<Boolean> shouldApplyTtmlRegionWorkaround, List<? extends DeviceDescription> devicesThatRequireSurfaceWorkaround) {
        super(context);
        // The casts only narrow the wildcard generics; the same objects are stored.
        this.onMetadataDecodedListener = (Function3<Metadata, Double, Integer, Unit>) onMetadataDecodedListener;
        this.onFrameRenderedBlock = onFrameRenderedBlock;
        this.shouldApplyTtmlRegionWorkaround = shouldApplyTtmlRegionWorkaround;
        this.devicesRequiringSurfaceWorkaround = (List<DeviceDescription>) devicesThatRequireSurfaceWorkaround;
    }

    @Override // com.google.android.exoplayer2.DefaultRenderersFactory
    protected void buildMetadataRenderers(Context context, MetadataOutput output, Looper outputLooper, int extensionRendererMode, ArrayList<Renderer> out) {
        // Index the metadata renderer will have in the renderer list
        int size = out.size();
        // The default decoder factory is wrapped together with the callback rather than replaced.
        MetadataDecoderFactory metadataDecoderFactory = MetadataDecoderFactory.DEFAULT;
        // The lambda captures size at build time. For example, if two renderers are already in
        // out, every callback reports index 2.
        Function2<Metadata, Double, Unit> onMetadataDecoded = (data, timestamp) -> {
            this.onMetadataDecodedListener.invoke(data, timestamp, size);
            return Unit.INSTANCE;
        };
        MetadataCallbackDecoderFactory decoderFactory = new MetadataCallbackDecoderFactory(metadataDecoderFactory, onMetadataDecoded);
        // The base implementation is not called, so this is the only metadata renderer added here.
        out.add(new MetadataRenderer(output, outputLooper, decoderFactory));
    }

    @Override // com.google.android.exoplayer2.DefaultRenderersFactory
    protected void buildTextRenderers(Context context, TextOutput output, Looper outputLooper, int extensionRendererMode, ArrayList<Renderer> out) {
        // Likewise replaces the base text renderers with a single TextRenderer whose extra
        // argument is a TextOutputAdapter wrapping the workaround supplier.
        out.add(new TextRenderer(output, outputLooper, new TextOutputAdapter(this.shouldApplyTtmlRegionWorkaround)));
    }

    @Override // com.google.android.exoplayer2.DefaultRenderersFactory
    public MediaCodecVideoRenderer createMediaCodecVideoRenderer(Context context, MediaCodecAdapter.Factory factory, MediaCodecSelector selector, long allowedJoiningTimeMs, boolean enableDecoderFallback, Handler handler, VideoRendererEventListener listener, int maxDroppedFramesToNotify) {
        // Forwards every argument unchanged, so video renderers are always
        // FrameNotifyingVideoRenderer.
        return createFrameNotifyingVideoRenderer(context, factory, selector, allowedJoiningTimeMs, enableDecoderFallback, handler, listener, maxDroppedFramesToNotify);
    }

    public FrameNotifyingVideoRenderer createFrameNotifyingVideoRenderer(Context context, MediaCodecAdapter.Factory codecAdapterFactory, MediaCodecSelector mediaCodecSelector, long allowedJoiningTimeMs, boolean enableDecoderFallback, Handler eventHandler, VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
        // Each renderer gets the same frame callback and device list held by this factory.
        return new FrameNotifyingVideoRenderer(this.onFrameRenderedBlock, this.devicesRequiringSurfaceWorkaround, context, codecAdapterFactory, mediaCodecSelector, allowedJoiningTimeMs, enableDecoderFallback, eventHandler, eventListener, maxDroppedFramesToNotify);
    }
}
