/*
 * Adapts AdManager's private break-finished handler into a one-argument Kotlin function for the
 * event dispatcher. invoke casts the event, passes it to the static forwardAdBreakFinished for the
 * bound manager, and returns Unit.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class AdBreakFinishedHandler extends FunctionReferenceImpl implements Function1 {

    AdBreakFinishedHandler(AdManager receiver) {
        // The bound receiver, owner class, method name and JVM signature together identify this
        // reference.
        super(1, receiver, AdManager.class, "onAdBreakFinished", "onAdBreakFinished(Lcom/bitmovin/player/api/event/PlayerEvent$AdBreakFinished;)V", 0);
    }

    public final void handle(PlayerEvent.AdBreakFinished p1) {
        // The static bridge is needed because onAdBreakFinished is private to AdManager.
        AdManager.forwardAdBreakFinished((AdManager) this.receiver, p1);
    }

    @Override
    public Object invoke(Object p1) {
        handle((PlayerEvent.AdBreakFinished) p1);
        return Unit.INSTANCE;
    }
}
