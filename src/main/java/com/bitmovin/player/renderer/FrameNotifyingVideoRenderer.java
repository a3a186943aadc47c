/*
 * Extends ExoPlayer's MediaCodecVideoRenderer to invoke a callback after every output buffer it
 * renders, on both the plain path and the timed API 21 path. It also widens the set-output-surface
 * workaround decision. Besides the base class's own rule, the workaround is enabled when the
 * device's model or device name equals an entry in the configured list.
 */
package com.bitmovin.player.renderer;

import android.content.Context;
import android.os.Handler;

import com.bitmovin.player.api.DeviceDescription;
import com.bitmovin.player.config.DeviceInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FrameNotifyingVideoRenderer extends MediaCodecVideoRenderer {
    private final Function0<Unit> onFrameRenderedBlock;
    private final List<DeviceDescription> devicesRequiringSurfaceWorkaround;

    public FrameNotifyingVideoRenderer(Function0<Unit> onFrameRenderedBlock, List<? extends DeviceDescription> devicesThatRequireSurfaceWorkaround, Context context, MediaCodecAdapter.Factory codecAdapterFactory, MediaCodecSelector mediaCodecSelector, long allowedJoiningTimeMs, boolean enableDecoderFallback, Handler eventHandler, VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
        super(context, codecAdapterFactory, mediaCodecSelector, allowedJoiningTimeMs, enableDecoderFallback, eventHandler, eventListener, maxDroppedFramesToNotify);
        this.onFrameRenderedBlock = onFrameRenderedBlock;
        this.devicesRequiringSurfaceWorkaround = (List<DeviceDescription>) devicesThatRequireSurfaceWorkaround;
    }

    @Override // com.google.android.exoplayer2.video.MediaCodecVideoRenderer
    public boolean codecNeedsSetOutputSurfaceWorkaround(String name) {
        // The base rule is checked first; the configured list is only consulted when it says no.
        boolean codecNeedsSetOutputSurfaceWorkaround = super.codecNeedsSetOutputSurfaceWorkaround(name);
        if (codecNeedsSetOutputSurfaceWorkaround) {
            return true;
        }
        List<DeviceDescription> devices = this.devicesRequiringSurfaceWorkaround;
        // An empty list adds no devices, so the answer is false.
        if ((devices instanceof Collection) && devices.isEmpty()) {
            return false;
        }
        // The workaround is needed when the current device matches any configured model or device name.
        Iterator<DeviceDescription> iterator = devices.iterator();
        while (iterator.hasNext()) {
            DeviceDescription deviceDescription = iterator.next();
            boolean matchesDevice;
            if (deviceDescription instanceof DeviceDescription.ModelName) {
                // Model entries are compared against DeviceInfo.getModelName and device entries
                // against getDeviceName, using null-safe equality; the first match returns true.
                matchesDevice = Intrinsics.areEqual(DeviceInfo.getModelName(), ((DeviceDescription.ModelName) deviceDescription).getName());
            } else if (deviceDescription instanceof DeviceDescription.DeviceName) {
                matchesDevice = Intrinsics.areEqual(DeviceInfo.getDeviceName(), ((DeviceDescription.DeviceName) deviceDescription).getName());
            } else {
                // Only the ModelName and DeviceName kinds are handled; any other DeviceDescription
                // subtype throws here.
                throw new NoWhenBranchMatchedException();
            }
            if (matchesDevice) {
                return true;
            }
        }
        // Reached when no entry matched, for example a list holding only ModelName A on a device
        // whose model is B.
        return false;
    }

    @Override // com.google.android.exoplayer2.video.MediaCodecVideoRenderer
    protected void renderOutputBuffer(MediaCodecAdapter mediaCodecAdapter, int index, long presentationTimeUs) {
        super.renderOutputBuffer(mediaCodecAdapter, index, presentationTimeUs);
        // The callback runs after the base call has sent the buffer to be rendered, once per
        // rendered frame.
        this.onFrameRenderedBlock.invoke();
    }

    @Override // com.google.android.exoplayer2.video.MediaCodecVideoRenderer
    protected void renderOutputBufferV21(MediaCodecAdapter mediaCodecAdapter, int index, long presentationTimeUs, long releaseTimeNs) {
        super.renderOutputBufferV21(mediaCodecAdapter, index, presentationTimeUs, releaseTimeNs);
        // Same notification for the API 21 path, which also carries a release time.
        this.onFrameRenderedBlock.invoke();
    }
}
