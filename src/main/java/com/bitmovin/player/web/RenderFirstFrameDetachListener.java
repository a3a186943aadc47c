/*
 * Behaves the same as RenderFirstFrameAttachListener: each RenderFirstFrame event goes to
 * ViewVisibilityController.onFirstFrameRendered for the receiver controller, so this listener can
 * also hide the view. The argument is cast to RenderFirstFrame, so any other event type throws
 * ClassCastException.
 */
package com.bitmovin.player.web;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class RenderFirstFrameDetachListener extends FunctionReferenceImpl implements Function1 {
   RenderFirstFrameDetachListener(Object receiver) {
      super(1, receiver, ViewVisibilityController.class, "onRenderFirstFrame", "onRenderFirstFrame(Lcom/bitmovin/player/api/event/PlayerEvent$RenderFirstFrame;)V", 0);
   }

   @Override
   public Object invoke(Object event) {
      this.invokeOnRenderFirstFrame((PlayerEvent.RenderFirstFrame)event);
      return Unit.INSTANCE;
   }

   public final void invokeOnRenderFirstFrame(PlayerEvent.RenderFirstFrame p0) {
      ViewVisibilityController.onFirstFrameRendered((ViewVisibilityController)this.receiver, p0);
   }
}
