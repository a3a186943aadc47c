/*
 * Adapts AdManager's private break-started handler into a one-argument Kotlin function for the
 * event dispatcher. invoke casts the event, passes it to the static forwardAdBreakStarted for the
 * bound manager, and returns Unit.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class AdBreakStartedHandler extends FunctionReferenceImpl implements Function1 {

    AdBreakStartedHandler(AdManager receiver) {
        // The bound receiver, owner class, method name and JVM signature together identify this
        // reference.
        super(1, receiver, AdManager.class, "onAdBreakStarted", "onAdBreakStarted(Lcom/bitmovin/player/api/event/PlayerEvent$AdBreakStarted;)V", 0);
    }

    public final void handle(PlayerEvent.AdBreakStarted p1) {
        // The static bridge is needed because onAdBreakStarted is private to AdManager.
        AdManager.forwardAdBreakStarted((AdManager) this.receiver, p1);
    }

    @Override
    public Object invoke(Object p1) {
        handle((PlayerEvent.AdBreakStarted) p1);
        return Unit.INSTANCE;
    }
}
