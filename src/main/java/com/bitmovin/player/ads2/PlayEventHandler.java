/*
 * Kotlin function reference object that delivers Play events to an AdPlaybackController by casting
 * the receiver and calling the static dispatchPlay. The constructor names onPlay and its JVM
 * signature for Kotlin's reflection support.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.event.PlayerEvent;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PlayEventHandler extends FunctionReferenceImpl implements Function1 {
    public final void handlePlay(@NotNull PlayerEvent.Play play) {
        AdPlaybackController.dispatchPlay((AdPlaybackController) receiver, play);
    }

    @Override
    public Object invoke(Object event) {
        handlePlay((PlayerEvent.Play) event);
        return Unit.INSTANCE;
    }

    PlayEventHandler(Object receiver) {
        super(1, receiver, AdPlaybackController.class, "onPlay", "onPlay(Lcom/bitmovin/player/api/event/PlayerEvent$Play;)V", 0);
    }
}
