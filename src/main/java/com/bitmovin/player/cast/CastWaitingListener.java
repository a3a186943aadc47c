/*
 * Bound to a CastController, forwards each CastWaitingForDevice event through the static bridge to
 * onCastWaitingForDevice, which records the local playing state and pauses.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class CastWaitingListener extends FunctionReferenceImpl implements Function1 {
    CastWaitingListener(Object receiver) {
        // Owner, name and signature here must match CastWaitingListenerRef so detachListeners can
        // remove this subscription.
        super(1, receiver, CastController.class, "onCastWaitingForDevice", "onCastWaitingForDevice(Lcom/bitmovin/player/api/event/PlayerEvent$CastWaitingForDevice;)V", 0);
    }

    public final void onCastWaitingForDevice(PlayerEvent.CastWaitingForDevice castWaitingForDevice) {
        Intrinsics.checkNotNullParameter(castWaitingForDevice, "p0");
        CastController.access$onCastWaitingForDevice((CastController) this.receiver, castWaitingForDevice);
    }

    @Override
    public Object invoke(Object castWaitingForDevice) {
        // The cast expects the dispatcher to deliver only CastWaitingForDevice here; any other
        // type throws ClassCastException.
        return invoke((PlayerEvent.CastWaitingForDevice) castWaitingForDevice);
    }

    public Unit invoke(PlayerEvent.CastWaitingForDevice castWaitingForDevice) {
        onCastWaitingForDevice(castWaitingForDevice);
        return Unit.INSTANCE;
    }
}
