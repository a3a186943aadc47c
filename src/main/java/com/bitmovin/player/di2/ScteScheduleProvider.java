/*
 * Stateless Dagger factory for the SCTE metadata schedule. The single factory object lives in
 * Holder, and each get() receives a new TimedEventScheduler from ScheduleModule's companion.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.dashmetadata.MetadataEvent;
import com.bitmovin.player.config.EventSchedule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScteScheduleProvider implements Factory {
   public static ScteScheduleProvider instance() {
      return ScteScheduleProvider.Holder.instance;
   }

   public static EventSchedule<MetadataEvent> provideScteSchedule() {
      // Throws a NullPointerException if the companion returns null.
      return Preconditions.checkNotNullFromProvides(ScheduleModule.companion.provideScteSchedule());
   }

   public EventSchedule<MetadataEvent> provide() {
      return provideScteSchedule();
   }

   @Override
   public Object get() {
      return this.provide();
   }

   private static final class Holder {
      /**
       * Built when Holder is first loaded, on the first instance() call.
       */
      private static final ScteScheduleProvider instance = new ScteScheduleProvider();
   }
}
