/*
 * Function reference bound to a CastPlayer and registered by its constructor for CastStarted
 * events. invoke casts the argument, rejects null and calls CastPlayer.handleCastStarted, which
 * resets the playback speed, then returns Unit.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.event.PlayerEvent;

final class CastStartedHandler extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
   CastStartedHandler(Object receiver) {
      super(1, receiver, CastPlayer.class, "castStarted", "castStarted(Lcom/bitmovin/player/api/event/PlayerEvent$CastStarted;)V", 0);
   }

   public final void onCastStarted(PlayerEvent.CastStarted event) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "p0");
      CastPlayer.handleCastStarted((CastPlayer)this.receiver, event);
   }

   public Object invoke(Object event) {
      this.onCastStarted((PlayerEvent.CastStarted)event);
      return kotlin.Unit.INSTANCE;
   }
}
