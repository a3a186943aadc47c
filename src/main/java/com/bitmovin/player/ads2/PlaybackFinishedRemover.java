/*
 * Rebuilds the bound reference to AdManager's playback-finished handler that the constructor
 * registers. dispose passes a fresh one to off, and invoke forwards the cast event.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PlaybackFinishedRemover extends FunctionReferenceImpl implements Function1 {

    PlaybackFinishedRemover(AdManager receiver) {
        // The receiver, owner, name and signature are the fields Kotlin function references
        // compare for equality.
        super(1, receiver, AdManager.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0);
    }

    public final void handle(PlayerEvent.PlaybackFinished p1) {
        AdManager.forwardPlaybackFinished((AdManager) this.receiver, p1);
    }

    @Override
    public Object invoke(Object p1) {
        handle((PlayerEvent.PlaybackFinished) p1);
        // Returns Unit to satisfy Function1.
        return Unit.INSTANCE;
    }
}
