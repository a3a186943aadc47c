/*
 * Function reference bound to a CastPlayer that forwards a remote PlayerState event to
 * CastPlayer.handleRemotePlayerState and returns Unit. CastPlayer.dispose passes a new instance to
 * unsubscribe; its receiver, name and signature equal those of RemotePlayerStateHandler.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.event.PrivateCastEvent;

final class RemotePlayerStateDisposer extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
   RemotePlayerStateDisposer(Object receiver) {
      super(1, receiver, CastPlayer.class, "syncRemotePlayerState", "syncRemotePlayerState(Lcom/bitmovin/player/event/PrivateCastEvent$PlayerState;)V", 0);
   }

   public final void remotePlayerState(PrivateCastEvent.PlayerState event) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "p0");
      CastPlayer.handleRemotePlayerState((CastPlayer)this.receiver, event);
   }

   public Object invoke(Object event) {
      this.remotePlayerState((PrivateCastEvent.PlayerState)event);
      return kotlin.Unit.INSTANCE;
   }
}
