package com.bitmovin.player.ads2;

import com.bitmovin.player.api.event.PlayerEvent;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bridges PlaybackFinished events to onPlaybackFinished through the static dispatcher. The
 * receiver is an AdPlaybackController or an AdManager, and the event is cast to PlaybackFinished.
 */
final class PlaybackFinishedHandler extends FunctionReferenceImpl implements Function1 {
    public final void handlePlaybackFinished(@NotNull PlayerEvent.PlaybackFinished playbackFinished) {
        if (receiver instanceof AdManager) {
            AdManager.forwardPlaybackFinished((AdManager) receiver, playbackFinished);
            return;
        }
        AdPlaybackController.dispatchPlaybackFinished((AdPlaybackController) receiver, playbackFinished);
    }

    @Override
    public Object invoke(Object event) {
        handlePlaybackFinished((PlayerEvent.PlaybackFinished) event);
        return Unit.INSTANCE;
    }

    PlaybackFinishedHandler(Object receiver) {
        super(1, receiver, AdPlaybackController.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0);
    }

    /** Subscribes AdManager to PlaybackFinished events. */
    PlaybackFinishedHandler(AdManager receiver) {
        super(1, receiver, AdManager.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0);
    }
}
