/*
 * Error listener tied to one source and its SourceRegistry. attachErrorListener registers it for
 * SourceEvent.Error on that source's emitter and stores it under the source id so
 * removeErrorListener can detach it. When invoked, it may re-emit the event on the registry's
 * player dispatcher, depending on the source's active state at that moment.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.event.SourceEvent;

final class SourceErrorListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   final ManagedSource source;
   final SourceRegistry registry;

   SourceErrorListener(ManagedSource source, SourceRegistry registry) {
      super(1);
      this.source = source;
      this.registry = registry;
   }

   public final void onSourceError(SourceEvent.Error event) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
      // Errors of inactive sources are forwarded to the player
      if (!this.source.isActive()) {
         SourceRegistry.getEventEmitter(this.registry).emit(event);
      }

   }

   public Object invoke(Object event) {
      this.onSourceError((SourceEvent.Error)event);
      return kotlin.Unit.INSTANCE;
   }
}
