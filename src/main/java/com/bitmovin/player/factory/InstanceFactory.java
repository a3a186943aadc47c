/*
 * Hands out a new ProvidedObject on each request through Dagger's Factory interface, with one
 * factory instance shared by all callers.
 */
package com.bitmovin.player.factory;

import com.bitmovin.player.factory.BitmovinTrackSelection.ProvidedObject;
import dagger.internal.Factory;

public final class InstanceFactory implements Factory {
   public static InstanceFactory getInstance() {
      return SingletonHolder.INSTANCE;
   }

   public static ProvidedObject newInstance() {
      return new ProvidedObject();
   }

   public ProvidedObject provide() {
      return newInstance();
   }

   @Override
   public Object get() {
      // Goes through provide to newInstance, so each lookup builds a new object instead of reusing
      // one.
      return this.provide();
   }

   // Lazily created shared instance
   private static final class SingletonHolder {
      private static final InstanceFactory INSTANCE = new InstanceFactory();
   }
}
