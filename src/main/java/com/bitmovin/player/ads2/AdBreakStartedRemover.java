/*
 * Rebuilds the same bound reference to AdManager's break-started handler that the constructor
 * registers. dispose creates one and passes it to the dispatcher's off.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class AdBreakStartedRemover extends FunctionReferenceImpl implements Function1 {

    AdBreakStartedRemover(AdManager receiver) {
        // Receiver, owner, name and signature match AdBreakStartedHandler; Kotlin function
        // references compare these fields for equality.
        super(1, receiver, AdManager.class, "onAdBreakStarted", "onAdBreakStarted(Lcom/bitmovin/player/api/event/PlayerEvent$AdBreakStarted;)V", 0);
    }

    public final void handle(PlayerEvent.AdBreakStarted p1) {
        AdManager.forwardAdBreakStarted((AdManager) this.receiver, p1);
    }

    @Override
    public Object invoke(Object p1) {
        // Same forwarding as the handler.
        handle((PlayerEvent.AdBreakStarted) p1);
        return Unit.INSTANCE;
    }
}
