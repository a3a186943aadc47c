/*
 * Creates the three metadata event schedules, one TimedEventScheduler each for SCTE, date-range
 * and event-stream data, and joins them into one CompositeSchedule. Each schedule method builds a
 * new scheduler per call, so an instance is shared only if whoever calls it keeps and reuses it.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.dashmetadata.MetadataEvent;
import com.bitmovin.player.config.CompositeSchedule;
import com.bitmovin.player.config.EventSchedule;
import com.bitmovin.player.config.Schedule;
import com.bitmovin.player.config.TimedEventScheduler;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ScheduleModule {
   public static final ScheduleModule.Companion companion = new ScheduleModule.Companion(null);

   public static final class Companion {
      private Companion() {
      }

      public final EventSchedule<MetadataEvent> provideScteSchedule() {
         return new TimedEventScheduler<>();
      }

      public final EventSchedule<MetadataEvent> provideDateRangeSchedule() {
         return new TimedEventScheduler<>();
      }

      public final EventSchedule<MetadataEvent> provideEventStreamSchedule() {
         return new TimedEventScheduler<>();
      }

      public final Schedule<MetadataEvent> provideScheduleSet(EventSchedule<MetadataEvent> scteSchedule, EventSchedule<MetadataEvent> dateRangeSchedule, EventSchedule<MetadataEvent> eventStreamSchedule) {
         // listOf keeps the order SCTE, date range, event stream. The composite receives its parts
         // in that order.
         return new CompositeSchedule<MetadataEvent>(CollectionsKt.listOf(scteSchedule, dateRangeSchedule, eventStreamSchedule));
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
