/*
 * Dagger factory for PlayerStateStore that holds providers for the wrapped store and the player
 * state reducer. Each get builds a new store from fresh provider values, and that store's
 * constructor registers the reducer.
 */
package com.bitmovin.player.state;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerStateStoreFactory
  implements Factory<PlayerStateStore>
{
  private final Provider<StateStore> storeProvider;
  private final Provider<PlayerStateReducer> playerStateProvider;
  
  public PlayerStateStoreFactory(Provider<StateStore> storeProvider, Provider<PlayerStateReducer> playerStateProvider)
  {
    this.storeProvider = storeProvider;
    this.playerStateProvider = playerStateProvider;
  }
  
  public static PlayerStateStore newInstance(StateStore store, PlayerStateReducer playerState)
  {
    return new PlayerStateStore(store, playerState);
  }
  
  public static PlayerStateStoreFactory create(Provider<StateStore> storeProvider, Provider<PlayerStateReducer> playerStateProvider)
  {
    return new PlayerStateStoreFactory(storeProvider, playerStateProvider);
  }
  
  public PlayerStateStore provide()
  {
    // Both providers are queried on every call, so whether instances are shared depends on how
    // those providers are scoped.
    return newInstance(storeProvider.get(), playerStateProvider.get());
  }
  
  @Override
  public PlayerStateStore get()
  {
    return provide();
  }
}
