/*
 * Zero-argument Function0 bound to a FrameRateMonitor, which dispose passes to
 * removeOnFrameRenderedListener. Invoking it calls dispatchDisposeFrameRendered, which runs the
 * monitor's onFrameRendered and returns Unit.
 */
package com.bitmovin.player.quality;

final class FrameRenderedRemover extends kotlin.jvm.internal.AdaptedFunctionReference implements kotlin.jvm.functions.Function0 {
    public static final Object getReceiver(FrameRenderedRemover remover) {
        return remover.receiver;
    }

    @Override
    public Object invoke() {
        notifyFrameRendered();
        return kotlin.Unit.INSTANCE;
    }

    public final void notifyFrameRendered() {
        FrameRateMonitor.dispatchDisposeFrameRendered((FrameRateMonitor)getReceiver(this));
    }

    FrameRenderedRemover(Object receiver) {
        super(0, receiver, FrameRateMonitor.class, "onFrameRendered", "onFrameRendered()Z", 8);
    }
}
