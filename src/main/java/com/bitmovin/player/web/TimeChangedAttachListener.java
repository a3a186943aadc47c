/*
 * Adapts the controller's onTimeChanged handler to a Function1. invoke casts each event to
 * PlayerEvent.TimeChanged and routes it through ViewVisibilityController.bindTimeChanged to the
 * receiver controller, which hides its view if it has one. A wrong event type throws
 * ClassCastException, and the result is always Unit.
 */
package com.bitmovin.player.web;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.AdaptedFunctionReference;

final class TimeChangedAttachListener extends AdaptedFunctionReference implements Function1 {
   TimeChangedAttachListener(Object receiver) {
      super(1, receiver, ViewVisibilityController.class, "onTimeChanged", "onTimeChanged(Lcom/bitmovin/player/api/event/PlayerEvent$TimeChanged;)Lkotlin/Unit;", 8);
   }

   @Override
   public Object invoke(Object event) {
      this.invokeOnTimeChanged((PlayerEvent.TimeChanged)event);
      return Unit.INSTANCE;
   }

   public final void invokeOnTimeChanged(PlayerEvent.TimeChanged p0) {
      ViewVisibilityController.bindTimeChanged((ViewVisibilityController)this.receiver, p0);
   }
}
