/*
 * Dagger factory that builds a ContentEventForwarder from an injected event dispatcher provider.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.events.PlayerEventDispatcher;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AdSchedulerFactory implements Factory<ContentEventForwarder> {


  private final Provider<PlayerEventDispatcher> eventEmitterProvider; // for other events from the player. e.g. cast waiting

  public AdSchedulerFactory(
      Provider<PlayerEventDispatcher> eventEmitterProvider

  ) {

    this.eventEmitterProvider = eventEmitterProvider;
  }

  @Override
  public ContentEventForwarder get() {
   // The provider is asked each time, and every call returns a new forwarder.
   return createAdScheduler(eventEmitterProvider.get());
  }

  public static AdSchedulerFactory createFactory(
      Provider<PlayerEventDispatcher> eventEmitterProvider

  ) {
    return new AdSchedulerFactory(eventEmitterProvider);
  }

  /**
   * Static builder that lets callers create a forwarder directly, without a factory instance.
   */
  public static ContentEventForwarder createAdScheduler(PlayerEventDispatcher eventEmitter) {

    return new ContentEventForwarder(eventEmitter);
  }

}
