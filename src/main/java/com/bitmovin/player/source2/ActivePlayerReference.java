/*
 * Kotlin bound property reference with a DefaultPlayer receiver. Each get() call asks that player
 * which player is selected at that moment.
 */
package com.bitmovin.player.source2;

import kotlin.jvm.internal.PropertyReference0Impl;

final class ActivePlayerReference extends PropertyReference0Impl {
    @Override
    public Object get() {
        return DefaultPlayer.getActiveOrTransitioningPlayer((DefaultPlayer)this.receiver);
    }

    ActivePlayerReference(Object receiver) {
        super(receiver, DefaultPlayer.class, "activeOrTransitioningPlayer", "getActiveOrTransitioningPlayer()Lcom/bitmovin/player/InternalPlayer;", 0);
    }
}
