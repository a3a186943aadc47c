/*
 * Stateless Dagger factory for the event-stream metadata schedule. A single factory object is kept
 * in Holder, and each get() asks ScheduleModule's companion, which returns a new
 * TimedEventScheduler every time.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.dashmetadata.MetadataEvent;
import com.bitmovin.player.config.EventSchedule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventStreamScheduleProvider implements Factory {
   public static EventStreamScheduleProvider instance() {
      return EventStreamScheduleProvider.Holder.instance;
   }

   public static EventSchedule<MetadataEvent> provideEventStreamSchedule() {
      // Throws a NullPointerException if the companion returns null.
      return Preconditions.checkNotNullFromProvides(ScheduleModule.companion.provideEventStreamSchedule());
   }

   public EventSchedule<MetadataEvent> provide() {
      return provideEventStreamSchedule();
   }

   @Override
   public Object get() {
      return this.provide();
   }

   private static final class Holder {
      /**
       * Built only when Holder is first loaded, on the first instance() call.
       */
      private static final EventStreamScheduleProvider instance = new EventStreamScheduleProvider();
   }
}
