/*
 * Same as PlayEventHandler: it forwards Play events to dispatchPlay. removeEventListeners builds a
 * new one and passes it to eventEmitter.off, with the receiver, name and signature matching the
 * subscribing handler.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.event.PlayerEvent;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PlayEventUnregisterHandler extends FunctionReferenceImpl implements Function1 {
    public final void handlePlay(@NotNull PlayerEvent.Play play) {
        AdPlaybackController.dispatchPlay((AdPlaybackController) receiver, play);
    }

    @Override
    public Object invoke(Object event) {
        handlePlay((PlayerEvent.Play) event);
        return Unit.INSTANCE;
    }

    PlayEventUnregisterHandler(Object receiver) {
        super(1, receiver, AdPlaybackController.class, "onPlay", "onPlay(Lcom/bitmovin/player/api/event/PlayerEvent$Play;)V", 0);
    }
}
