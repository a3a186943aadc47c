/*
 * Dagger factory that reads the AdPlayer from a ConfigModule. Every get() calls the static method,
 * which asks the module again.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.ads2.AdPlayer;

import dagger.internal.Factory;

public final class AdPlayerProvider implements Factory {
   private final ConfigModule module;

   public AdPlayerProvider(ConfigModule module) {
      this.module = module;
   }

   public static AdPlayer provideAdPlayerFrom(ConfigModule module) {
      // There is no null check, so a null from the module passes straight through.
      return module.provideAdPlayer();
   }

   public AdPlayer provideAdPlayer() {
      return provideAdPlayerFrom(this.module);
   }

   @Override
   public Object get() {
      return this.provideAdPlayer();
   }

   public static AdPlayerProvider create(ConfigModule module) {
      return new AdPlayerProvider(module);
   }
}
