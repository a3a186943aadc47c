/*
 * Helpers over WindowInformation that turn offsets into absolute times, pick the time base by
 * source type, test and copy the live or VOD subtype, and move a window to a new session start.
 * Offsets build on getWindowOffset, which is the window start minus the session start. HLS sources
 * use that offset form, while other types add to the window start itself. copyWindow$default fills
 * masked arguments from the receiver before copyWindow dispatches on the subtype.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.config.TimeConversions;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class WindowInformationKt {
    public static final long addToWindowOffset(WindowInformation windowInformation, long j) {
        Intrinsics.checkNotNullParameter(windowInformation, "<this>");
        // Example: window start 5000, session start 2000 and j 100 give 3000 + 100 = 3100.
        return getWindowOffset(windowInformation) + j;
    }

    public static final long addToWindowStart(WindowInformation windowInformation, long j) {
        Intrinsics.checkNotNullParameter(windowInformation, "<this>");
        return windowInformation.getWindowStartTime() + j;
    }

    public static final long addToWindowTime(WindowInformation windowInformation, long j) {
        Intrinsics.checkNotNullParameter(windowInformation, "<this>");
        // Same result as addToWindowOffset for every input.
        return addToWindowOffset(windowInformation, j);
    }

    private static final double getStartSeconds(WindowInformation windowInformation, double d) {
        // Adds d to the session start as converted by TimeConversions; the window start is not
        // used.
        return TimeConversions.millisToDoubleSeconds(windowInformation.getSessionStartTime()) + d;
    }

    public static final double getStartSecondsForSource(WindowInformation windowInformation, double d, SourceType sourceType) {
        Intrinsics.checkNotNullParameter(windowInformation, "<this>");
        Intrinsics.checkNotNullParameter(sourceType, "sourceType");
        // HLS returns d unchanged, and every other type adds the converted session start.
        return sourceType != SourceType.Hls ? getStartSeconds(windowInformation, d) : d;
    }

    public static final long getStartTimeForSource(WindowInformation windowInformation, long j, SourceType sourceType) {
        Intrinsics.checkNotNullParameter(windowInformation, "<this>");
        Intrinsics.checkNotNullParameter(sourceType, "sourceType");
        // With window start 5000, session start 2000 and j 100, HLS yields 3100 and any other type
        // yields 5100.
        return sourceType == SourceType.Hls ? addToWindowOffset(windowInformation, j) : addToWindowStart(windowInformation, j);
    }

    public static final boolean isLiveWindow(WindowInformation windowInformation) {
        Intrinsics.checkNotNullParameter(windowInformation, "<this>");
        // Exact type tests, so a window of any other subtype is neither live nor VOD by these
        // helpers.
        return windowInformation instanceof LiveWindowInformation;
    }

    public static final boolean isVodWindow(WindowInformation windowInformation) {
        Intrinsics.checkNotNullParameter(windowInformation, "<this>");
        return windowInformation instanceof VodWindowInformation;
    }

    /**
     * A set bit in i2 means the field is taken from the receiver and the passed argument is
     * ignored: 1 window start, 2 session start, 4 local session start, 8 synthesized flag, 16
     * duration, 32 epoch offset. obj is not read. For example, mask 3 keeps both the window and
     * session start.
     */
    public static WindowInformation copyWindow$default(WindowInformation windowInformation, long j, long j2, long j3, boolean z, long j4, Long l, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            j = windowInformation.getWindowStartTime();
        }
        if ((i2 & 2) != 0) {
            j2 = windowInformation.getSessionStartTime();
        }
        if ((i2 & 4) != 0) {
            j3 = windowInformation.getLocalSessionStartTime();
        }
        if ((i2 & 8) != 0) {
            z = windowInformation.getAreStartTimesSynthesized();
        }
        if ((i2 & 16) != 0) {
            j4 = windowInformation.getDuration();
        }
        if ((i2 & 32) != 0) {
            l = windowInformation.getElapsedRealTimeEpochOffset();
        }
        return copyWindow(windowInformation, j, j2, j3, z, j4, l);
    }

    public static final WindowInformation copyWindow(WindowInformation windowInformation, long j, long j2, long j3, boolean z, long j4, Long l) {
        Intrinsics.checkNotNullParameter(windowInformation, "<this>");
        // Live copies carry over the suggested live edge and start position from the receiver,
        // which the six arguments cannot change.
        if (windowInformation instanceof LiveWindowInformation) {
            LiveWindowInformation liveWindowInformation = (LiveWindowInformation) windowInformation;
            return copyLiveWindow(liveWindowInformation, j, j2, j3, z, j4, l, liveWindowInformation.getSuggestedLiveEdgeInWindow(), liveWindowInformation.getStartPositionInWindow());
        } else if (windowInformation instanceof VodWindowInformation) {
            return copyVodWindow((VodWindowInformation) windowInformation, j, j2, j3, z, j4, l);
        } else {
            // Any subtype other than the two handled reaches this throw.
            throw new NoWhenBranchMatchedException();
        }
    }

    public static final LiveWindowInformation copyLiveWindow(LiveWindowInformation liveWindowInformation, long j, long j2, long j3, boolean z, long j4, Long l, long j5, long j6) {
        Intrinsics.checkNotNullParameter(liveWindowInformation, "<this>");
        // The receiver is only null-checked; every field of the copy comes from the arguments.
        return new LiveWindowInformation(j, j2, j3, z, j4, l, j5, j6);
    }

    public static final VodWindowInformation copyVodWindow(VodWindowInformation vodWindowInformation, long j, long j2, long j3, boolean z, long j4, Long l) {
        Intrinsics.checkNotNullParameter(vodWindowInformation, "<this>");
        // As with the live copy, the receiver is only null-checked and all six fields come from
        // the arguments.
        return new VodWindowInformation(j, j2, j3, z, j4, l);
    }

    public static final WindowInformation shiftWindowStart(WindowInformation windowInformation, long j, long j2) {
        // Session start becomes j and local session start becomes j2. With synthesized start
        // times, the window start becomes old start + j − old local session start, for example
        // 10000 + 7000 − 4000 = 13000; otherwise it stays. The false, 0L and null arguments are
        // never used.
        Intrinsics.checkNotNullParameter(windowInformation, "<this>");
        // mask 56 keeps synthesized flag, duration and epoch offset
        return copyWindow$default(windowInformation, windowInformation.getAreStartTimesSynthesized() ? (windowInformation.getWindowStartTime() + j) - windowInformation.getLocalSessionStartTime() : windowInformation.getWindowStartTime(), j, j2, false, 0L, null, 56, null);
    }

    public static final long getWindowOffset(WindowInformation windowInformation) {
        Intrinsics.checkNotNullParameter(windowInformation, "<this>");
        // Negative when the session starts after the window start.
        return windowInformation.getWindowStartTime() - windowInformation.getSessionStartTime();
    }
}
