/*
 * Keeps the source currently playing on the cast receiver and reports each change to
 * SourceTransitionListener as a previous and next pair. onCastEvent swaps in the new source. A
 * CastStopped event, subscribed in the constructor, reports a transition from the current source
 * to null and clears it. dispose removes that subscription with a matching reference object.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.source2.ManagedSource;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.playlist.SourceTransitionListener;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class CastSourcesController implements CastEventListener {
    private ManagedSource currentSource;

    private final PlayerEventDispatcher eventEmitter;

    private final SourceTransitionListener playlistTransitioningService;

    @Inject
    public CastSourcesController(PlayerEventDispatcher eventEmitter, SourceTransitionListener playlistTransitioningService) {
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        Intrinsics.checkNotNullParameter(playlistTransitioningService, "playlistTransitioningService");
        this.eventEmitter = eventEmitter;
        this.playlistTransitioningService = playlistTransitioningService;
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.CastStopped.class), new CastStoppedListener(this));
    }

    public static final void access$onCastStopped(CastSourcesController controller, PlayerEvent.CastStopped castStopped) {
        controller.onCastStopped(castStopped);
    }

    private final void onCastStopped(PlayerEvent.CastStopped castStopped) {
        ManagedSource managedSource = this.currentSource;
        // Cleared before notifying, so code reached from the transition callback sees no current
        // source.
        this.currentSource = null;
        this.playlistTransitioningService.onSourceTransition(managedSource, null);
    }

    @Override
    public void dispose() {
        this.eventEmitter.off(new CastStoppedListenerRef(this));
    }

    @Override
    public void onCastEvent(ManagedSource managedSource) {
        // No equality check is made, so reporting the same source twice yields a transition from
        // that source to itself.
        ManagedSource previousSource = this.currentSource;
        this.currentSource = managedSource;
        this.playlistTransitioningService.onSourceTransition(previousSource, managedSource);
    }
}
