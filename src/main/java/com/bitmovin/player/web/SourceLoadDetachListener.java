/*
 * Passes each SourceEvent.Load to ViewVisibilityController.unbindSourceLoad for the receiver
 * controller. That path ends in the same onSourceLoad handler as the attach variant, so it also
 * shows the view when one exists. invoke casts its argument and always returns Unit.
 */
package com.bitmovin.player.web;

import com.bitmovin.player.api.event.SourceEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.AdaptedFunctionReference;

final class SourceLoadDetachListener extends AdaptedFunctionReference implements Function1 {
   SourceLoadDetachListener(Object receiver) {
      super(1, receiver, ViewVisibilityController.class, "onSourceLoad", "onSourceLoad(Lcom/bitmovin/player/api/event/SourceEvent$Load;)Lkotlin/Unit;", 8);
   }

   @Override
   public Object invoke(Object event) {
      this.invokeOnSourceLoad((SourceEvent.Load)event);
      return Unit.INSTANCE;
   }

   public final void invokeOnSourceLoad(SourceEvent.Load p0) {
      ViewVisibilityController.unbindSourceLoad((ViewVisibilityController)this.receiver, p0);
   }
}
