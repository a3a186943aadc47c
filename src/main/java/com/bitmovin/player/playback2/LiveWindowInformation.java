/*
 * Window information for live content that adds a suggested live edge and a start position within
 * the window to the base window fields; equality, hashing and text form cover both.
 */
package com.bitmovin.player.playback2;

public final class LiveWindowInformation extends WindowInformation {
  private final long suggestedLiveEdgeInWindow;

  private final long startPositionInWindow;

  public LiveWindowInformation(final long windowStartTime, final long sessionStartTime,
      final long localSessionStartTime, final boolean areStartTimesSynthesized,
      final long duration, final Long elapsedRealTimeEpochOffset,
      final long suggestedLiveEdgeInWindow, final long startPositionInWindow) {
    // The base class receives null as its last argument; the two live-only positions are kept
    // here.
    super(windowStartTime, sessionStartTime, localSessionStartTime, areStartTimesSynthesized, duration, elapsedRealTimeEpochOffset, null);
    this.suggestedLiveEdgeInWindow = suggestedLiveEdgeInWindow;
    this.startPositionInWindow = startPositionInWindow;
  }

  public boolean equals(final Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof LiveWindowInformation)) {
      return false;
    }
    // The base comparison runs first, so two live windows are equal only when it passes and both
    // live positions match.
    if (!super.equals(other)) {
      return false;
    }
    final long suggestedLiveEdge = this.suggestedLiveEdgeInWindow;
    final LiveWindowInformation otherInfo = (LiveWindowInformation) other;
    if (suggestedLiveEdge != otherInfo.suggestedLiveEdgeInWindow) {
      return false;
    }
    if (this.startPositionInWindow != otherInfo.startPositionInWindow) {
      return false;
    }
    return true;
  }

  public final long getStartPositionInWindow() {
    return this.startPositionInWindow;
  }

  public final long getSuggestedLiveEdgeInWindow() {
    return this.suggestedLiveEdgeInWindow;
  }

  public int hashCode() {
    // Chains the base hash with both live positions using factor 31, so the hash stays consistent
    // with equals.
    return (((super.hashCode() * 31) + Long.hashCode(this.suggestedLiveEdgeInWindow)) * 31) + Long.hashCode(this.startPositionInWindow);
  }

  public String toString() {
    // Base fields are read through their getters because the superclass holds them.
    return "LiveWindowInformation(windowStartTime=" + this.getWindowStartTime() + ", sessionStartTime=" + this.getSessionStartTime() + ", localSessionStartTime=" + this.getLocalSessionStartTime() + ", areStartTimesSynthesized=" + this.getAreStartTimesSynthesized() + ", duration=" + this.getDuration() + ", suggestedLiveEdgeInWindow=" + this.suggestedLiveEdgeInWindow + ", startPositionInWindow=" + this.startPositionInWindow + ", elapsedRealTimeEpochOffset=" + this.getElapsedRealTimeEpochOffset() + ")";
  }
}
