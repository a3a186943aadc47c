/*
 * Immutable pair of a duration and a live flag, with value-based equality, hashing and text form.
 */
package com.bitmovin.player.playback2;

import kotlin.jvm.internal.Intrinsics;

final class DurationHolder {
  private final double duration;

  private final boolean isLive;

  public DurationHolder(double duration, boolean isLive) {
    this.duration = duration;
    this.isLive = isLive;
  }

  public final double getDuration() {
    return this.duration;
  }

  public final boolean isLive() {
    return this.isLive;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof DurationHolder)) {
      return false;
    }
    DurationHolder otherHolder = (DurationHolder) other;
    // Comparing boxed Doubles uses Double.equals, so NaN equals NaN while 0.0 and -0.0 differ,
    // which matches the Double.hashCode used below.
    if (!Intrinsics.areEqual((Object)Double.valueOf(this.duration), (Object)Double.valueOf(otherHolder.duration))) {
      return false;
    }
    if (this.isLive != otherHolder.isLive) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    // Combines both fields with factor 31, so equal holders hash alike.
    return ((Double.hashCode(this.duration) * 31) + (this.isLive ? 1 : 0));
  }

  public String toString() {
    return "DurationHolder(duration=" + this.duration + ", isLive=" + this.isLive + ")";
  }
}
