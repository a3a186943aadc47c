/*
 * Function reference with the same identity as PlaylistTransitionHandler, built in
 * VrRendererBinder.dispose and passed to the dispatcher's off. If it is ever invoked, it forwards
 * the event to the binder exactly as the handler does.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class PlaylistTransitionRemover extends FunctionReferenceImpl implements Function1 {
    PlaylistTransitionRemover(Object obj) {
        // These arguments must stay identical to PlaylistTransitionHandler's, because Kotlin
        // function-reference equality compares receiver, owner, name, signature, arity and flags.
        super(1, obj, VrRendererBinder.class, "onPlaylistTransition", "onPlaylistTransition(Lcom/bitmovin/player/api/event/PlayerEvent$PlaylistTransition;)V", 0);
    }

    @Override
    public Object invoke(Object p0) {
        forwardTransition((PlayerEvent.PlaylistTransition) p0);
        return Unit.INSTANCE;
    }

    public final void forwardTransition(PlayerEvent.PlaylistTransition p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        VrRendererBinder.dispatchPlaylistTransition((VrRendererBinder) this.receiver, p0);
    }
}
