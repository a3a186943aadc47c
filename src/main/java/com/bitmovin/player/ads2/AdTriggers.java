/*
 * Time predicates that compare a playback position in seconds against an item's resolved schedule
 * time.
 */
package com.bitmovin.player.ads2;

/**
 * Defines whether the current time is past the time that an ad starts
 */
public final class AdTriggers {

  public static final boolean isInPreloadWindow(ScheduledAdItem item, double timeSeconds, double contentDuration) {
    return isPastPreloadOffset(item, timeSeconds, contentDuration);
  }

  public static final boolean hasReachedScheduleTime(ScheduledAdItem item, double timeSeconds, double contentDuration) {
    return isPastScheduleTime(item, timeSeconds, contentDuration);
  }

  private static final boolean isPastPreloadOffset(ScheduledAdItem item, double timeSeconds, double contentDuration) {
    // The preload window opens preloadOffset seconds early: "50%" of 600 s with offset 5 is true
    // from 295 s.
    return timeSeconds >= item.resolveScheduleTime(contentDuration) - item.getAdItem().getPreloadOffset();
  }

  private static final boolean isPastScheduleTime(ScheduledAdItem scheduledAdItem, double timeSeconds, double contentDuration) {
    // Uses >=, so the exact schedule time already counts as reached.
    return timeSeconds >= scheduledAdItem.resolveScheduleTime(contentDuration);
  }

}
