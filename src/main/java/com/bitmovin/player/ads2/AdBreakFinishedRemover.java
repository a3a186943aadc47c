/*
 * Rebuilds the same bound reference to AdManager's break-finished handler that the constructor
 * registers. dispose creates one and passes it to the dispatcher's off.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class AdBreakFinishedRemover extends FunctionReferenceImpl implements Function1 {

    AdBreakFinishedRemover(AdManager receiver) {
        // Receiver, owner, name and signature match AdBreakFinishedHandler; Kotlin function
        // references compare these fields for equality.
        super(1, receiver, AdManager.class, "onAdBreakFinished", "onAdBreakFinished(Lcom/bitmovin/player/api/event/PlayerEvent$AdBreakFinished;)V", 0);
    }

    public final void handle(PlayerEvent.AdBreakFinished p1) {
        AdManager.forwardAdBreakFinished((AdManager) this.receiver, p1);
    }

    @Override
    public Object invoke(Object p1) {
        // Same forwarding as the handler.
        handle((PlayerEvent.AdBreakFinished) p1);
        return Unit.INSTANCE;
    }
}
