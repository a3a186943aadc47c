/*
 * Builds a BitmovinTrackSelector from an ExoTrackSelection.Factory taken from the injected
 * provider, in the style of a Dagger factory. Both get and provide build a new selector on each
 * call. The static create and newInstance build the factory itself or a selector directly.
 */
package com.bitmovin.player.factory;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ExoTrackSelectionProvider implements Factory {
  private final Provider<ExoTrackSelection.Factory> factoryProvider;

  public ExoTrackSelectionProvider(Provider<ExoTrackSelection.Factory> factoryProvider) {
      super();
      this.factoryProvider = factoryProvider;
   }

   public BitmovinTrackSelector provide() {
      return newInstance(factoryProvider.get());
   }

   @Override
   public Object get() {
      return provide();
   }

   public static ExoTrackSelectionProvider create(Provider<ExoTrackSelection.Factory> provider) {
      return new ExoTrackSelectionProvider(provider);
   }

   public static BitmovinTrackSelector newInstance(ExoTrackSelection.Factory factory) {
      return new BitmovinTrackSelector(factory);
   }
}
