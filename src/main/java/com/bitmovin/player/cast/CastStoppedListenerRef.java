/*
 * Reference object that CastSourcesController.dispose passes to off. Equal receiver, owner, name
 * and signature make it compare equal to CastStoppedListener, so it removes that subscription. If
 * invoked, it forwards a CastStopped event just as the listener does.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class CastStoppedListenerRef extends FunctionReferenceImpl implements Function1 {
    CastStoppedListenerRef(Object receiver) {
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
