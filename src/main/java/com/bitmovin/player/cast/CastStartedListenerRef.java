/*
 * Reference object that CastController.detachListeners passes to off. It carries the same
 * receiver, owner, name and signature as CastStartedListener, so it compares equal and removes
 * that subscription. Invoking it forwards a CastStarted event in the same way.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class CastStartedListenerRef extends FunctionReferenceImpl implements Function1 {
    CastStartedListenerRef(Object receiver) {
        super(1, receiver, CastController.class, "onCastStarted", "onCastStarted(Lcom/bitmovin/player/api/event/PlayerEvent$CastStarted;)V", 0);
    }

    public final void onCastStarted(PlayerEvent.CastStarted castStarted) {
        Intrinsics.checkNotNullParameter(castStarted, "p0");
        CastController.access$onCastStarted((CastController) this.receiver, castStarted);
    }

    @Override
    public Object invoke(Object castStarted) {
        return invoke((PlayerEvent.CastStarted) castStarted);
    }

    public Unit invoke(PlayerEvent.CastStarted castStarted) {
        onCastStarted(castStarted);
        return Unit.INSTANCE;
    }
}
