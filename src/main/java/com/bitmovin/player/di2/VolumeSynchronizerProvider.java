/*
 * Dagger factory that reads the VolumeSynchronizer from a ConfigModule. Each get() asks the module
 * again through the static method.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.ads2.VolumeSynchronizer;

import dagger.internal.Factory;

public final class VolumeSynchronizerProvider implements Factory {
   private final ConfigModule module;

   public VolumeSynchronizerProvider(ConfigModule module) {
      this.module = module;
   }

   public static VolumeSynchronizer provideVolumeSynchronizerFrom(ConfigModule module) {
      // There is no null check, so the null that ConfigModule returns reaches the caller.
      return module.provideVolumeSynchronizer();
   }

   public VolumeSynchronizer provideVolumeSynchronizer() {
      return provideVolumeSynchronizerFrom(this.module);
   }

   @Override
   public Object get() {
      return this.provideVolumeSynchronizer();
   }

   public static VolumeSynchronizerProvider create(ConfigModule module) {
      return new VolumeSynchronizerProvider(module);
   }
}
