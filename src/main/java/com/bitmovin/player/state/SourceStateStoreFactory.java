/*
 * Dagger factory for SourceStateStore that holds providers for the wrapped player store and the
 * source reducer. Each get builds a new store, whose constructor checks the reducer's id and
 * registers it.
 */
package com.bitmovin.player.state;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SourceStateStoreFactory
  implements Factory<SourceStateStore>
{
  private final Provider<PlayerStore> storeProvider;
  private final Provider<SourceStateReducer> sourceStateProvider;
  
  public SourceStateStoreFactory(Provider<PlayerStore> storeProvider, Provider<SourceStateReducer> sourceStateProvider)
  {
    this.storeProvider = storeProvider;
    this.sourceStateProvider = sourceStateProvider;
  }
  
  public static SourceStateStore newInstance(PlayerStore store, SourceStateReducer sourceState)
  {
    return new SourceStateStore(store, sourceState);
  }
  
  public static SourceStateStoreFactory create(Provider<PlayerStore> storeProvider, Provider<SourceStateReducer> sourceStateProvider)
  {
    return new SourceStateStoreFactory(storeProvider, sourceStateProvider);
  }
  
  public SourceStateStore provide()
  {
    // Both providers are queried on every call, so a scoped or unscoped source reducer decides
    // whether several stores share one.
    return newInstance(storeProvider.get(), sourceStateProvider.get());
  }
  
  @Override
  public SourceStateStore get()
  {
    return provide();
  }
}
