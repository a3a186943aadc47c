/*
 * Dagger factory that links a PlaybackController to a LatencySynchronizer and returns the
 * controller typed as PlaybackControls. PlaylistModule's companion registers the controller as an
 * event listener on the synchronizer, then returns that same controller.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.source2.PlaybackControls;
import com.bitmovin.player.source2.PlaybackController;
import com.bitmovin.player.playback2.LatencySynchronizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrchestratorProvider implements Factory {
   /**
    * Both providers are read on every get(). Each call registers the controller it receives with
    * the synchronizer once more.
    */
   private final Provider<LatencySynchronizer> timeProvider;
   private final Provider<PlaybackController> serviceProvider;

   public OrchestratorProvider(Provider<PlaybackController> serviceProvider, Provider<LatencySynchronizer> timeProvider) {
      this.serviceProvider = serviceProvider;
      this.timeProvider = timeProvider;
   }

   public PlaybackControls provideOrchestrator() {
      // The controller is fetched before the synchronizer, and both are passed in that order.
      return provideOrchestratorFrom(this.serviceProvider.get(), this.timeProvider.get());
   }

   @Override
   public Object get() {
      return this.provideOrchestrator();
   }

   public static OrchestratorProvider create(Provider<PlaybackController> serviceProvider, Provider<LatencySynchronizer> timeProvider) {
      return new OrchestratorProvider(serviceProvider, timeProvider);
   }

   public static PlaybackControls provideOrchestratorFrom(PlaybackController playbackService, LatencySynchronizer timeService) {
      // Throws a NullPointerException if the companion returns null.
      return Preconditions.checkNotNullFromProvides(PlaylistModule.companion.provideOrchestrator(playbackService, timeService));
   }
}
