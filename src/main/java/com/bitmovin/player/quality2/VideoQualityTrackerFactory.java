/*
 * Dagger factory that builds a VideoQualityTracker from three providers. Each get call reads every
 * provider once and constructs a new tracker, so trackers are never shared between calls. create
 * wraps the providers, and newInstance builds a tracker directly from ready values.
 */
package com.bitmovin.player.quality2;

import com.bitmovin.player.events.PlayerEventSink;
import com.bitmovin.player.state.SourceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoQualityTrackerFactory implements Factory {

   private final Provider<String> sourceIdProvider;
   private final Provider<SourceStore> storeProvider;
   private final Provider<PlayerEventSink> eventEmitterProvider;

   /**
    * Reads the source id, store and event sink in that order and passes them to the tracker
    * constructor.
    */
   public final VideoQualityTracker createTracker() {
      String sourceId = this.sourceIdProvider.get();
      SourceStore store = this.storeProvider.get();
      PlayerEventSink eventEmitter = this.eventEmitterProvider.get();
      return newInstance(sourceId, store, eventEmitter);
   }

   @Override
   public Object get() {
      return this.createTracker();
   }

   public static VideoQualityTrackerFactory create(Provider<String> sourceIdProvider, Provider<SourceStore> storeProvider, Provider<PlayerEventSink> eventEmitterProvider) {

      return new VideoQualityTrackerFactory(sourceIdProvider, storeProvider, eventEmitterProvider);
   }

   /**
    * Skips the providers, for callers that already hold the three values.
    */
   public static VideoQualityTracker newInstance(String sourceId, SourceStore store, PlayerEventSink eventEmitter) {

      return new VideoQualityTracker(sourceId, store, eventEmitter);
   }

   public VideoQualityTrackerFactory(Provider<String> sourceIdProvider, Provider<SourceStore> storeProvider, Provider<PlayerEventSink> eventEmitterProvider) {

      super();
      this.sourceIdProvider = sourceIdProvider;
      this.storeProvider = storeProvider;
      this.eventEmitterProvider = eventEmitterProvider;
   }
}
