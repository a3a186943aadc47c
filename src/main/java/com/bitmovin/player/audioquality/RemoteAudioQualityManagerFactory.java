/*
 * Dependency-injection factory for RemoteAudioQualityManager. The three providers are resolved on
 * each get call, which builds a new manager. newInstance builds one from dependencies already at
 * hand, and create wraps providers in a new factory.
 */
package com.bitmovin.player.audioquality;

import com.bitmovin.player.cast.CastMessagingService;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.source2.SourceCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteAudioQualityManagerFactory implements Factory<RemoteAudioQualityManager> {
  private final Provider<CastMessagingService> castMessagingServiceProvider;

  private final Provider<PlayerEventDispatcher> eventEmitterProvider;

  private final Provider<SourceCollection> sourceSetProvider;

  public RemoteAudioQualityManagerFactory(Provider<CastMessagingService> castMessagingServiceProvider,
      Provider<PlayerEventDispatcher> eventEmitterProvider, Provider<SourceCollection> sourceSetProvider) {
    this.castMessagingServiceProvider = castMessagingServiceProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.sourceSetProvider = sourceSetProvider;
  }

  @Override
  public RemoteAudioQualityManager get() {
    // Each call constructs a fresh manager; no instance is cached here.
    return newInstance(castMessagingServiceProvider.get(), eventEmitterProvider.get(), sourceSetProvider.get());
  }

  public static RemoteAudioQualityManagerFactory create(Provider<CastMessagingService> castMessagingServiceProvider,
      Provider<PlayerEventDispatcher> eventEmitterProvider, Provider<SourceCollection> sourceSetProvider) {
    return new RemoteAudioQualityManagerFactory(castMessagingServiceProvider, eventEmitterProvider, sourceSetProvider);
  }

  public static RemoteAudioQualityManager newInstance(CastMessagingService castMessagingService,
      PlayerEventDispatcher eventEmitter, SourceCollection sourceSet) {
    // Arguments follow the constructor's order: messaging service, event dispatcher, source
    // collection.
    return new RemoteAudioQualityManager(castMessagingService, eventEmitter, sourceSet);
  }
}
