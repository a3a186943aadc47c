/*
 * Function object that forwards a cast-started event to onCastStarted on the CastQueueController
 * given to its constructor, which is kept as the reference receiver. The untyped invoke casts its
 * argument to CastStarted, so any other type throws ClassCastException, and it returns Unit.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CastStartedHandler extends FunctionReferenceImpl implements Function1 {
    CastStartedHandler(Object obj) {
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
