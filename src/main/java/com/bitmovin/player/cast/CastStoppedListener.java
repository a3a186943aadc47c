/*
 * Bound to a CastSourcesController, forwards each CastStopped event from the dispatcher to its
 * private onCastStopped through the static bridge. invoke(Object) casts the event, so any other
 * type throws ClassCastException.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class CastStoppedListener extends FunctionReferenceImpl implements Function1 {
    CastStoppedListener(Object receiver) {
        // These arguments must match CastStoppedListenerRef's so dispose can remove this listener.
        super(1, receiver, CastSourcesController.class, "onCastStopped", "onCastStopped(Lcom/bitmovin/player/api/event/PlayerEvent$CastStopped;)V", 0);
    }

    public final void onCastStopped(PlayerEvent.CastStopped castStopped) {
        Intrinsics.checkNotNullParameter(castStopped, "p0");
        CastSourcesController.access$onCastStopped((CastSourcesController) this.receiver, castStopped);
    }

    @Override
    public Object invoke(Object castStopped) {
        return invoke((PlayerEvent.CastStopped) castStopped);
    }

    public Unit invoke(PlayerEvent.CastStopped castStopped) {
        onCastStopped(castStopped);
        return Unit.INSTANCE;
    }
}
