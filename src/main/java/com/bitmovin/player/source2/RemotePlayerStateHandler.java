/*
 * Function reference bound to a CastPlayer that the constructor subscribes to
 * PrivateCastEvent.PlayerState messages. invoke casts the argument, rejects null and hands it to
 * CastPlayer.handleRemotePlayerState for state syncing, then returns Unit.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.event.PrivateCastEvent;

final class RemotePlayerStateHandler extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
   RemotePlayerStateHandler(Object receiver) {
      super(1, receiver, CastPlayer.class, "syncRemotePlayerState", "syncRemotePlayerState(Lcom/bitmovin/player/event/PrivateCastEvent$PlayerState;)V", 0);
   }

   public final void onPlayerState(PrivateCastEvent.PlayerState event) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "p0");
      CastPlayer.handleRemotePlayerState((CastPlayer)this.receiver, event);
   }

   public Object invoke(Object event) {
      this.onPlayerState((PrivateCastEvent.PlayerState)event);
      return kotlin.Unit.INSTANCE;
   }
}
