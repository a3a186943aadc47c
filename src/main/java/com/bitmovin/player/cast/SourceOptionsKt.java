/*
 * Returns the start offset only when it is measured from the timeline's Start reference. Any other
 * reference point yields null, even if an offset is set.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.source.SourceOptions;
import com.bitmovin.player.api.source.TimelineReferencePoint;

import kotlin.jvm.internal.Intrinsics;

public final class SourceOptionsKt {
  public static final Double getStartOffsetIfAtStart(SourceOptions sourceOptions) {
    Intrinsics.checkNotNullParameter(sourceOptions, "<this>");
    Double startOffset = sourceOptions.getStartOffset();
    return (sourceOptions.getStartOffsetTimelineReference() != TimelineReferencePoint.Start) ?
        null : startOffset;
  }
}
