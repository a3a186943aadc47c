package com.bitmovin.player.source2;

import com.bitmovin.player.api.event.PlayerEvent;

/**
 * Same target as CastStartedHandler. It is a separate instance built in dispose and passed to off.
 */
final class CastStartedDisposer extends kotlin.f.b.l implements kotlin.f.a.b_2 {
   CastStartedDisposer(Object receiver) {
      super(1, receiver, CastPlayer.class, "castStarted", "castStarted(Lcom/bitmovin/player/api/event/PlayerEvent$CastStarted;)V", 0);
   }

   public final void castStarted(PlayerEvent.CastStarted event) {
      kotlin.f.b.n.d(event, "p0");
      CastPlayer.handleCastStarted((CastPlayer)this.receiver, event);
   }

   public Object invoke(Object event) {
      this.castStarted((PlayerEvent.CastStarted)event);
      return kotlin.t.a;
   }
}
