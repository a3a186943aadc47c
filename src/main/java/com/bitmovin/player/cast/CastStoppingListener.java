/*
 * Bound to a CastController, forwards each internal CastStopping event to its private
 * onCastStopping handler through the static bridge. It is registered through subscribeWith rather
 * than on.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.events.internal.CastStopping;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class CastStoppingListener extends FunctionReferenceImpl implements Function1 {
    CastStoppingListener(Object receiver) {
        // This signature string must stay identical to the one in CastStoppingListenerRef, or
        // unsubscribe will not find this listener.
        super(1, receiver, CastController.class, "onCastStopping", "onCastStopping(Lcom/bitmovin/player/event/PrivatePlayerEvent$CastStopping;)V", 0);
    }

    public final void onCastStopping(CastStopping castStopping) {
        Intrinsics.checkNotNullParameter(castStopping, "p0");
        CastController.access$onCastStopping((CastController) this.receiver, castStopping);
    }

    @Override
    public Object invoke(Object castStopping) {
        return invoke((CastStopping) castStopping);
    }

    public Unit invoke(CastStopping castStopping) {
        onCastStopping(castStopping);
        return Unit.INSTANCE;
    }
}
