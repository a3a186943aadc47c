/*
 * Reference object built by CastController.detachListeners and passed to off. Having the same
 * receiver, owner, name and signature as CastWaitingListener, it compares equal and removes that
 * subscription. Invoking it would run the same handler.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class CastWaitingListenerRef extends FunctionReferenceImpl implements Function1 {
    CastWaitingListenerRef(Object receiver) {
        super(1, receiver, CastController.class, "onCastWaitingForDevice", "onCastWaitingForDevice(Lcom/bitmovin/player/api/event/PlayerEvent$CastWaitingForDevice;)V", 0);
    }

    public final void onCastWaitingForDevice(PlayerEvent.CastWaitingForDevice castWaitingForDevice) {
        // checkNotNullParameter throws on a null event and reports the parameter as p0.
        Intrinsics.checkNotNullParameter(castWaitingForDevice, "p0");
        CastController.access$onCastWaitingForDevice((CastController) this.receiver, castWaitingForDevice);
    }

    @Override
    public Object invoke(Object castWaitingForDevice) {
        return invoke((PlayerEvent.CastWaitingForDevice) castWaitingForDevice);
    }

    public Unit invoke(PlayerEvent.CastWaitingForDevice castWaitingForDevice) {
        onCastWaitingForDevice(castWaitingForDevice);
        return Unit.INSTANCE;
    }
}
