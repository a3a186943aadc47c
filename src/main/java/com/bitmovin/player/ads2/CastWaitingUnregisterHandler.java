/*
 * Same as CastWaitingHandler: it forwards CastWaitingForDevice events to the controller's
 * dispatcher. removeEventListeners builds a new one and passes it to eventEmitter.off. Receiver,
 * name and signature match the subscribing handler.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.event.PlayerEvent;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CastWaitingUnregisterHandler extends FunctionReferenceImpl implements Function1 {
    public final void handleCastWaitingForDevice(@NotNull PlayerEvent.CastWaitingForDevice castWaitingForDevice) {
        AdPlaybackController.dispatchCastWaitingForDevice((AdPlaybackController) receiver, castWaitingForDevice);
    }

    @Override
    public Object invoke(Object event) {
        handleCastWaitingForDevice((PlayerEvent.CastWaitingForDevice) event);
        return Unit.INSTANCE;
    }

    CastWaitingUnregisterHandler(Object receiver) {
        super(1, receiver, AdPlaybackController.class, "onCastWaitingForDevice", "onCastWaitingForDevice(Lcom/bitmovin/player/api/event/PlayerEvent$CastWaitingForDevice;)V", 0);
    }
}
