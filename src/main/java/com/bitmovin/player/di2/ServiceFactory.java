/*
 * Dagger factory that produces a PlayerEventSink. It passes an EventFrameRegistry and a
 * PlayerEventDispatcher, both taken from providers, to
 * EventEmitterModule.Companion.attachPlayerEmitter.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.events.EventFrameRegistry;
import com.bitmovin.player.events.PlayerEventSink;
import com.bitmovin.player.events.PlayerEventDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceFactory implements Factory {
   /**
    * Despite the field names, baseProvider supplies the registry and settingsProvider supplies the
    * dispatcher.
    */
   private final Provider<EventFrameRegistry> baseProvider;
   private final Provider<PlayerEventDispatcher> settingsProvider;

   public ServiceFactory(Provider<EventFrameRegistry> baseProvider, Provider<PlayerEventDispatcher> settingsProvider) {
      this.baseProvider = baseProvider;
      this.settingsProvider = settingsProvider;
   }

   public PlayerEventSink provideService() {
      // Both dependencies are fetched on every get(), registry first, and are passed in the same
      // order.
      return provideServiceFrom(this.baseProvider.get(), this.settingsProvider.get());
   }

   @Override
   public Object get() {
      return this.provideService();
   }

   public static ServiceFactory create(Provider<EventFrameRegistry> baseProvider, Provider<PlayerEventDispatcher> settingsProvider) {
      return new ServiceFactory(baseProvider, settingsProvider);
   }

   public static PlayerEventSink provideServiceFrom(EventFrameRegistry base, PlayerEventDispatcher dispatcher) {
      // Throws a NullPointerException if attachPlayerEmitter returns null.
      return Preconditions.checkNotNullFromProvides(EventEmitterModule.Companion.attachPlayerEmitter(base, dispatcher));
   }
}
