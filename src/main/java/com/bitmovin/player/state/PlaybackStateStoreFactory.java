/*
 * Dagger factory for PlaybackStateStore that holds providers for the wrapped store and the
 * playback reducer. Each get builds a new PlaybackStateStore from fresh provider values, and the
 * constructor of that store registers the reducer.
 */
package com.bitmovin.player.state;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackStateStoreFactory
  implements Factory<PlaybackStateStore>
{
  private final Provider<EventBus> storeProvider;
  private final Provider<PlayerReducer> playbackStateProvider;
  
  public PlaybackStateStoreFactory(Provider<EventBus> storeProvider, Provider<PlayerReducer> playbackStateProvider)
  {
    this.storeProvider = storeProvider;
    this.playbackStateProvider = playbackStateProvider;
  }
  
  public static PlaybackStateStoreFactory create(Provider<EventBus> storeProvider, Provider<PlayerReducer> playbackStateProvider)
  {
    return new PlaybackStateStoreFactory(storeProvider, playbackStateProvider);
  }
  
  public static PlaybackStateStore newInstance(EventBus store, PlayerReducer playbackState)
  {
    return new PlaybackStateStore(store, playbackState);
  }
  
  public PlaybackStateStore provide()
  {
    // Both providers are queried on every call, so whether instances are shared depends on how
    // those providers are scoped.
    return newInstance(storeProvider.get(), playbackStateProvider.get());
  }
  
  @Override
  public PlaybackStateStore get()
  {
    return provide();
  }
}
