/*
 * Dagger factory that reads the PlayerConfig2 from a GraphModule. Each get() asks the module again
 * through the static method.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.impression.PlayerConfig2;

import dagger.internal.Factory;

public final class PlayerConfig2Provider implements Factory {
   private final GraphModule module;

   public PlayerConfig2Provider(GraphModule module) {
      this.module = module;
   }

   public static PlayerConfig2 providePlayerConfig2From(GraphModule module) {
      // There is no null check, so the null that GraphModule returns reaches the caller.
      return module.providePlayerConfig2();
   }

   public PlayerConfig2 providePlayerConfig2() {
      return providePlayerConfig2From(this.module);
   }

   @Override
   public Object get() {
      return this.providePlayerConfig2();
   }

   public static PlayerConfig2Provider create(GraphModule module) {
      return new PlayerConfig2Provider(module);
   }
}
