/*
 * Function object that forwards a cast-stopped event to onCastStopped on the CastQueueController
 * given to its constructor, which is kept as the reference receiver. The untyped invoke casts its
 * argument to CastStopped, so any other type throws ClassCastException, and it returns Unit.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CastStoppedHandler extends FunctionReferenceImpl implements Function1 {
    CastStoppedHandler(Object obj) {
        super(1, obj, CastQueueController.class, "onCastStopped", "onCastStopped(Lcom/bitmovin/player/api/event/PlayerEvent$CastStopped;)V", 0);
    }

    public final void invoke(PlayerEvent.CastStopped castStopped) {
        CastQueueController.handleCastStopped((CastQueueController) this.receiver, castStopped);
    }

    @Override
    public Object invoke(Object o) {
        invoke((PlayerEvent.CastStopped) o);
        return Unit.INSTANCE;
    }
}
