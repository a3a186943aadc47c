/*
 * Reports a change only when the new millisecond value is not C.TIME_UNSET and its converted
 * seconds differ from the last double under exact comparison. TIME_UNSET therefore never counts as
 * a change.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.config.TimeConversions;
import com.google.android.exoplayer2.C;

public final class DurationUtilsKt {
    public static final boolean isDurationChanged(double lastDuration, long newDurationMillis) {
        return isChangeSignificant(lastDuration, newDurationMillis);
    }

    private static final boolean isChangeSignificant(double d, long j) {
        return (d == TimeConversions.millisToDoubleSeconds(j) || j == C.TIME_UNSET) ? false : true;
    }
}
