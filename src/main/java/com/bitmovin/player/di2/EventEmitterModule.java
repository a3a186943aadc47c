/*
 * Registers the PlayerEventDispatcher as a frame listener on the EventFrameRegistry and returns
 * that same registry typed as a PlayerEventSink, so whoever injects the sink gets the registry
 * with the dispatcher attached.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.events.EventFrameRegistry;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.events.PlayerEventSink;

public abstract class EventEmitterModule {
  public static final Companion Companion = new Companion();

  public static final class Companion {
    private Companion() {
    }

    public final PlayerEventSink attachPlayerEmitter(EventFrameRegistry sourceEventEmitter,
        PlayerEventDispatcher playerEventEmitter) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sourceEventEmitter, "sourceEventEmitter");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerEventEmitter, "playerEventEmitter");
      // Registration is a side effect of providing the sink, so the wiring exists before any
      // consumer obtains it.
      sourceEventEmitter.addFrameListener(playerEventEmitter);
      return sourceEventEmitter;
    }
  }
}
