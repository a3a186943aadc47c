/*
 * Orders scheduled ad items by their schedule time in seconds, resolved against a shared reference
 * duration, with null items sorting first.
 */
package com.bitmovin.player.ads2;

import java.util.Comparator;

/**
 * Comparator used to order ad items based on schedule times.
 */
class AdItemComparator implements Comparator {
  private double referenceTime;

  public AdItemComparator(double referenceTime) {
    this.referenceTime = referenceTime;
  }

  public int compareByTime(ScheduledAdItem adItem1, ScheduledAdItem adItem2) {
    if (adItem1 == null && adItem2 == null) {
      return 0;
    } else if (adItem1 == null) {
      return -1;
    } else if (adItem2 == null) {
      return 1;
    } else {
      double millisecondsTime1 = adItem1.resolveScheduleTime(this.referenceTime);
      double millisecondsTime2 = adItem2.resolveScheduleTime(this.referenceTime);
      // The gap in seconds is scaled by 1000 and truncated, so 10.5 vs 10.2 gives 300, and items
      // less than 1 ms apart compare equal.
      return (int)((millisecondsTime1 - millisecondsTime2) * 1000);
    }
  }

  @Override
  public int compare(Object object1, Object object2) {
    return this.compareByTime((ScheduledAdItem) object1, (ScheduledAdItem) object2);
  }

  /**
   * Percentage positions resolve differently per duration, so set this before sorting.
   */
  public void setReferenceTime(double referenceTime) {
    this.referenceTime = referenceTime;
  }

  public double getReferenceTime() { return this.referenceTime; }
}
