/*
 * Mutable pair of start settings. Both may be null, and the no-argument constructor leaves them
 * null.
 */
package com.bitmovin.player.api.source;

/**
 * Where playback of a source starts: an offset in seconds and the point it counts from. A null
 * offset or reference point leaves the choice to the player.
 */
public class SourceOptions {
    /**
     * Boxed Double so that an unset offset is null rather than 0. Unboxing it into a primitive
     * double without a null check throws NullPointerException.
     */
    private Double startOffset;
    private TimelineReferencePoint startOffsetTimelineReference;

    public SourceOptions() {
    }

    /**
     * Values are stored as given, including nulls.
     */
    public SourceOptions(Double startOffset, TimelineReferencePoint startOffsetTimelineReference) {
        this.startOffset = startOffset;
        this.startOffsetTimelineReference = startOffsetTimelineReference;
    }

    public Double getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(Double startOffset) {
        this.startOffset = startOffset;
    }

    public TimelineReferencePoint getStartOffsetTimelineReference() {
        return startOffsetTimelineReference;
    }

    public void setStartOffsetTimelineReference(TimelineReferencePoint startOffsetTimelineReference) {
        this.startOffsetTimelineReference = startOffsetTimelineReference;
    }
}
