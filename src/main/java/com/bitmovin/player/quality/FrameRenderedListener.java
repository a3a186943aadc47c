/*
 * Wraps a FrameRateMonitor as a zero-argument Function0 bound to onFrameRendered. Each invoke
 * records one rendered frame through dispatchFrameRendered and returns Unit.
 */
package com.bitmovin.player.quality;

final class FrameRenderedListener extends kotlin.jvm.internal.AdaptedFunctionReference implements kotlin.jvm.functions.Function0 {
    public static final Object getReceiver(FrameRenderedListener listener) {
        return listener.receiver;
    }

    @Override
    public Object invoke() {
        notifyFrameRendered();
        return kotlin.Unit.INSTANCE;
    }

    public final void notifyFrameRendered() {
        FrameRateMonitor.dispatchFrameRendered((FrameRateMonitor)getReceiver(this));
    }

    FrameRenderedListener(Object receiver) {
        super(0, receiver, FrameRateMonitor.class, "onFrameRendered", "onFrameRendered()Z", 8);
    }
}
