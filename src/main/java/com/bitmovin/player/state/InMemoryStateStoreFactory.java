/*
 * Dagger factory that shares a single factory instance and builds a new, empty store on every get.
 */
package com.bitmovin.player.state;

import dagger.internal.Factory;

public final class InMemoryStateStoreFactory
  implements Factory<InMemoryStateStore>
{
  /**
   * The holder class is loaded on the first call to create, which makes the shared instance lazy
   * and thread-safe through class initialization.
   */
  private static final class InstanceHolder
  {
    private static final InMemoryStateStoreFactory INSTANCE = new InMemoryStateStoreFactory();
  }
  
  public static InMemoryStateStoreFactory create()
  {
    return InstanceHolder.INSTANCE;
  }
  
  public static InMemoryStateStore newInstance()
  {
    return new InMemoryStateStore();
  }
  
  public InMemoryStateStore provide()
  {
    return newInstance();
  }
  
  @Override
  public InMemoryStateStore get()
  {
    return provide();
  }
}
