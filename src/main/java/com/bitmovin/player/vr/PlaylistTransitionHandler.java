/*
 * Bound Kotlin function reference to VrRendererBinder.onPlaylistTransition, registered with the
 * event dispatcher in the binder's constructor. Invoking it casts the event and forwards it
 * through the binder's static dispatchPlaylistTransition.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class PlaylistTransitionHandler extends FunctionReferenceImpl implements Function1 {
    PlaylistTransitionHandler(Object obj) {
        // Arity 1, the bound binder, the owner class, the name, the JVM signature and flags 0 form
        // this reference's identity. PlaylistTransitionRemover repeats all of them, so the two
        // compare equal.
        super(1, obj, VrRendererBinder.class, "onPlaylistTransition", "onPlaylistTransition(Lcom/bitmovin/player/api/event/PlayerEvent$PlaylistTransition;)V", 0);
    }

    @Override
    public Object invoke(Object p0) {
        handleTransition((PlayerEvent.PlaylistTransition) p0);
        return Unit.INSTANCE;
    }

    public final void handleTransition(PlayerEvent.PlaylistTransition p0) {
        // A null event throws here.
        Intrinsics.checkNotNullParameter(p0, "p0");
        VrRendererBinder.dispatchPlaylistTransition((VrRendererBinder) this.receiver, p0);
    }
}
