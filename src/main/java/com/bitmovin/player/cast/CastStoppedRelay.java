/*
 * Forwards a cast-stopped event to onCastStopped on the controller passed in, member for member
 * like CastStoppedHandler; CastQueueController.destroy hands these objects to the dispatcher's
 * off. The untyped invoke casts to CastStopped and returns Unit.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CastStoppedRelay extends FunctionReferenceImpl implements Function1 {
    CastStoppedRelay(Object obj) {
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
