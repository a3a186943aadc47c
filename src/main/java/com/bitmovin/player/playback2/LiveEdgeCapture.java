/*
 * Immutable record of a default position in the session and a capture timestamp, with value-based
 * equality, built from a LiveWindowInformation by Companion.capture.
 */
package com.bitmovin.player.playback2;

import kotlin.jvm.internal.Intrinsics;

final class LiveEdgeCapture {
  public static final Companion Companion = new Companion();

  private final long defaultPositionInSession;

  private final long captureTimestamp;

  public LiveEdgeCapture(final long defaultPositionInSession, final long captureTimestamp) {
    this.defaultPositionInSession = defaultPositionInSession;
    this.captureTimestamp = captureTimestamp;
  }

  public final long getCaptureTimestamp() {
    return this.captureTimestamp;
  }

  public final long getDefaultPositionInSession() {
    return this.defaultPositionInSession;
  }

  public boolean equals(final Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof LiveEdgeCapture)) {
      return false;
    }
    final LiveEdgeCapture otherCapture = (LiveEdgeCapture) other;
    if (this.defaultPositionInSession != otherCapture.defaultPositionInSession) {
      return false;
    }
    if (this.captureTimestamp != otherCapture.captureTimestamp) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    // Mixes both longs with factor 31, consistent with equals.
    return ((Long.hashCode(this.defaultPositionInSession) * 31) + Long.hashCode(this.captureTimestamp));
  }

  public String toString() {
    return "LiveEdgeCapture(defaultPositionInSession=" + this.defaultPositionInSession + ", captureTimestamp=" + this.captureTimestamp + ")";
  }

  public static final class Companion {
    /**
     * The position is the suggested live edge plus the window offset, and the timestamp is the
     * local session start plus the window duration; for example, an edge of 5000 with an offset of
     * 120000 gives 125000, and a local start of 1000 with a duration of 30000 gives 31000, all in
     * the window's own unit.
     */
    public final LiveEdgeCapture capture(final LiveWindowInformation windowInformation) {
      Intrinsics.checkNotNullParameter(windowInformation, "windowInformation");
      return new LiveEdgeCapture(windowInformation.getSuggestedLiveEdgeInWindow() + WindowInformationKt.getWindowOffset(windowInformation), windowInformation.getLocalSessionStartTime() + windowInformation.getDuration());
    }

    private Companion() {
    }
  }
}
