/*
 * Function object bound to a CastController that forwards each CastStarted event to its private
 * onCastStarted handler through the static bridge. The controller's constructor registers it with
 * the dispatcher.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class CastStartedListener extends FunctionReferenceImpl implements Function1 {
    CastStartedListener(Object receiver) {
        // Arity, owner, name and signature must equal those in CastStartedListenerRef, since
        // detaching relies on the two comparing equal.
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
