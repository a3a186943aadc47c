/*
 * Adapts the controller's onSourceLoad handler, which returns Unit, to a Function1. invoke casts
 * each event to SourceEvent.Load and routes it through ViewVisibilityController.bindSourceLoad to
 * the receiver controller, which shows its view if it has one. invoke always returns
 * Unit.INSTANCE, even when the handler returned null.
 */
package com.bitmovin.player.web;

import com.bitmovin.player.api.event.SourceEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.AdaptedFunctionReference;

final class SourceLoadAttachListener extends AdaptedFunctionReference implements Function1 {
   SourceLoadAttachListener(Object receiver) {
      super(1, receiver, ViewVisibilityController.class, "onSourceLoad", "onSourceLoad(Lcom/bitmovin/player/api/event/SourceEvent$Load;)Lkotlin/Unit;", 8);
   }

   @Override
   public Object invoke(Object event) {
      this.invokeOnSourceLoad((SourceEvent.Load)event);
      return Unit.INSTANCE;
   }

   public final void invokeOnSourceLoad(SourceEvent.Load p0) {
      ViewVisibilityController.bindSourceLoad((ViewVisibilityController)this.receiver, p0);
   }
}
