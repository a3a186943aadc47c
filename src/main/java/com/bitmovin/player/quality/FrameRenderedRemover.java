package com.bitmovin.player.quality;

/**
 * Callback handed over when the monitor is disposed; invoking it also records a rendered frame.
 */
final class FrameRenderedRemover extends kotlin.f.b.a_2 implements kotlin.f.a.a_2 {
    public static final Object getReceiver(FrameRenderedRemover remover) {
        return remover.receiver;
    }

    @Override
    public Object invoke() {
        notifyFrameRendered();
        return kotlin.t.a;
    }

    public final void notifyFrameRendered() {
        FrameRateMonitor.dispatchDisposeFrameRendered((FrameRateMonitor)getReceiver(this));
    }

    FrameRenderedRemover(Object receiver) {
        super(0, receiver, FrameRateMonitor.class, "onFrameRendered", "onFrameRendered()Z", 8);
    }
}
