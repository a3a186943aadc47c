/*
 * Function reference bound to a CastPlayer that forwards a CastStarted event to
 * CastPlayer.handleCastStarted and returns Unit. CastPlayer.dispose passes a new instance to off;
 * its receiver, name and signature equal those of CastStartedHandler.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.event.PlayerEvent;

final class CastStartedDisposer extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
   CastStartedDisposer(Object receiver) {
      super(1, receiver, CastPlayer.class, "castStarted", "castStarted(Lcom/bitmovin/player/api/event/PlayerEvent$CastStarted;)V", 0);
   }

   public final void castStarted(PlayerEvent.CastStarted event) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "p0");
      CastPlayer.handleCastStarted((CastPlayer)this.receiver, event);
   }

   public Object invoke(Object event) {
      this.castStarted((PlayerEvent.CastStarted)event);
      return kotlin.Unit.INSTANCE;
   }
}
