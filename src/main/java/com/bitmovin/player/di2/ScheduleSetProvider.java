/*
 * Dagger factory that joins the SCTE, date-range and event-stream schedules from three providers
 * into one Schedule through ScheduleModule's companion. Wired to the three single-schedule
 * factories, each get() builds three new schedulers and a new composite over them.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.dashmetadata.MetadataEvent;
import com.bitmovin.player.config.EventSchedule;
import com.bitmovin.player.config.Schedule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScheduleSetProvider implements Factory {
   /**
    * The fields are declared in a different order from the constructor parameters. The
    * constructor's order (SCTE, date range, event stream) is the one that matters.
    */
   private final Provider<EventSchedule<MetadataEvent>> dateRangeProvider;
   private final Provider<EventSchedule<MetadataEvent>> eventStreamProvider;
   private final Provider<EventSchedule<MetadataEvent>> scteProvider;

   /**
    * All three parameters share one type, so swapping two arguments still compiles but routes the
    * wrong schedule into each slot.
    */
   public ScheduleSetProvider(Provider<EventSchedule<MetadataEvent>> scteProvider, Provider<EventSchedule<MetadataEvent>> dateRangeProvider, Provider<EventSchedule<MetadataEvent>> eventStreamProvider) {
      this.scteProvider = scteProvider;
      this.dateRangeProvider = dateRangeProvider;
      this.eventStreamProvider = eventStreamProvider;
   }

   public Schedule<MetadataEvent> provideScheduleSet() {
      // The providers are read in the order SCTE, date range, event stream, and the values are
      // passed in that same order.
      return provideScheduleSetFrom(this.scteProvider.get(), this.dateRangeProvider.get(), this.eventStreamProvider.get());
   }

   @Override
   public Object get() {
      return this.provideScheduleSet();
   }

   public static ScheduleSetProvider create(Provider<EventSchedule<MetadataEvent>> scteProvider, Provider<EventSchedule<MetadataEvent>> dateRangeProvider, Provider<EventSchedule<MetadataEvent>> eventStreamProvider) {
      return new ScheduleSetProvider(scteProvider, dateRangeProvider, eventStreamProvider);
   }

   public static Schedule<MetadataEvent> provideScheduleSetFrom(EventSchedule<MetadataEvent> scteSchedule, EventSchedule<MetadataEvent> dateRangeSchedule, EventSchedule<MetadataEvent> eventStreamSchedule) {
      // Throws a NullPointerException if the companion returns null.
      return Preconditions.checkNotNullFromProvides(ScheduleModule.companion.provideScheduleSet(scteSchedule, dateRangeSchedule, eventStreamSchedule));
   }
}
