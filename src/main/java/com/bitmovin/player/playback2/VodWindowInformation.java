/*
 * Window information for a non-live stream; the final superclass argument is always null.
 */
package com.bitmovin.player.playback2;

/**
 * Window information of a stream that is not live.
 */
public final class VodWindowInformation extends WindowInformation {

  public VodWindowInformation(final long windowStartTime, final long sessionStartTime,
      final long localSessionStartTime, final boolean areStartTimesSynthesized,
      final long duration, final Long elapsedRealTimeEpochOffset) {
    super(windowStartTime, sessionStartTime, localSessionStartTime, areStartTimesSynthesized, duration, elapsedRealTimeEpochOffset, null);
  }

  public boolean equals(final Object other) {
    // The instanceof check makes sure an instance of any other WindowInformation subclass is never
    // equal to one of these, whatever its field values.
    return other instanceof VodWindowInformation && super.equals(other);
  }

  public int hashCode() {
    return super.hashCode();
  }

  public String toString() {
    return "VodWindowInformation(windowStartTime=" + this.getWindowStartTime() + ", sessionStartTime=" + this.getSessionStartTime() + ", localSessionStartTime=" + this.getLocalSessionStartTime() + ", areStartTimesSynthesized=" + this.getAreStartTimesSynthesized() + ", duration=" + this.getDuration() + ", elapsedRealTimeEpochOffset=" + this.getElapsedRealTimeEpochOffset() + ")";
  }
}
