/*
 * Forwards a cast-started event to onCastStarted on the controller passed in, member for member
 * like CastStartedHandler; CastQueueController.destroy hands these objects to the dispatcher's
 * off. The untyped invoke casts to CastStarted and returns Unit.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CastStartedRelay extends FunctionReferenceImpl implements Function1 {
    CastStartedRelay(Object obj) {
        super(1, obj, CastQueueController.class, "onCastStarted", "onCastStarted(Lcom/bitmovin/player/api/event/PlayerEvent$CastStarted;)V", 0);
    }

    public final void invoke(PlayerEvent.CastStarted castStarted) {
        CastQueueController.handleCastStarted((CastQueueController) this.receiver, castStarted);
    }

    @Override
    public Object invoke(Object o) {
        invoke((PlayerEvent.CastStarted) o);
        return Unit.INSTANCE;
    }
}
