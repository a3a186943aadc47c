/*
 * Reference object built by CastController.detachListeners and passed to off. Its receiver, owner,
 * name and signature match PlayingListener's, so it compares equal and removes that subscription.
 * Invoking it runs onPlaying like the listener.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class PlayingListenerRef extends FunctionReferenceImpl implements Function1 {
    PlayingListenerRef(Object receiver) {
        super(1, receiver, CastController.class, "onPlaying", "onPlaying(Lcom/bitmovin/player/api/event/PlayerEvent$Playing;)V", 0);
    }

    public final void onPlaying(PlayerEvent.Playing playing) {
        Intrinsics.checkNotNullParameter(playing, "p0");
        CastController.access$onPlaying((CastController) this.receiver, playing);
    }

    @Override
    public Object invoke(Object playing) {
        // Any argument other than a Playing event throws ClassCastException here.
        return invoke((PlayerEvent.Playing) playing);
    }

    public Unit invoke(PlayerEvent.Playing playing) {
        onPlaying(playing);
        return Unit.INSTANCE;
    }
}
