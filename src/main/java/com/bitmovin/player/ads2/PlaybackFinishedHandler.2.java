package com.bitmovin.player.ads2;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Subscribes AdManager to PlaybackFinished events; the cast in invoke fails if the dispatcher
 * delivers any other event type.
 */
final class PlaybackFinishedHandler extends FunctionReferenceImpl implements Function1 {

    PlaybackFinishedHandler(AdManager receiver) {
        super(1, receiver, AdManager.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0);
    }

    public final void handle(PlayerEvent.PlaybackFinished p1) {
        AdManager.forwardPlaybackFinished((AdManager) this.receiver, p1);
    }

    @Override
    public Object invoke(Object p1) {
        handle((PlayerEvent.PlaybackFinished) p1);
        return Unit.INSTANCE;
    }
}
