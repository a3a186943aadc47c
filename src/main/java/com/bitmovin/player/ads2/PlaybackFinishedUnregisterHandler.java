/*
 * Kotlin function reference object forwarding PlaybackFinished events to the controller's
 * dispatcher. removeEventListeners passes a new one to eventEmitter.off, with the receiver,
 * onPlaybackFinished name and JVM signature matching the subscribing handler.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.event.PlayerEvent;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PlaybackFinishedUnregisterHandler extends FunctionReferenceImpl implements Function1 {
    public final void handlePlaybackFinished(@NotNull PlayerEvent.PlaybackFinished playbackFinished) {
        AdPlaybackController.dispatchPlaybackFinished((AdPlaybackController) receiver, playbackFinished);
    }

    @Override
    public Object invoke(Object event) {
        handlePlaybackFinished((PlayerEvent.PlaybackFinished) event);
        return Unit.INSTANCE;
    }

    PlaybackFinishedUnregisterHandler(Object receiver) {
        super(1, receiver, AdPlaybackController.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0);
    }
}
