/*
 * Stateless Dagger factory for the date-range metadata schedule. One shared factory object sits in
 * Holder, and each get() asks ScheduleModule's companion, which builds a new TimedEventScheduler
 * on every call.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.dashmetadata.MetadataEvent;
import com.bitmovin.player.config.EventSchedule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DateRangeScheduleProvider implements Factory {
   public static DateRangeScheduleProvider instance() {
      return DateRangeScheduleProvider.Holder.instance;
   }

   public static EventSchedule<MetadataEvent> provideDateRangeSchedule() {
      // Throws a NullPointerException if the companion returns null.
      return Preconditions.checkNotNullFromProvides(ScheduleModule.companion.provideDateRangeSchedule());
   }

   public EventSchedule<MetadataEvent> provide() {
      return provideDateRangeSchedule();
   }

   @Override
   public Object get() {
      return this.provide();
   }

   private static final class Holder {
      /**
       * Created when Holder is first loaded, which happens on the first instance() call.
       */
      private static final DateRangeScheduleProvider instance = new DateRangeScheduleProvider();
   }
}
