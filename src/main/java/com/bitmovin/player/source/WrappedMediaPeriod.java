/*
 * Marks MediaPeriods that wrap another period and expose both the wrapped and the base period.
 * Unwrapper.unwrap looks at most one level deep: if the wrapped period is itself a wrapper, its
 * base period is returned, otherwise the wrapped period itself.
 */
package com.bitmovin.player.source;

import com.google.android.exoplayer2.source.MediaPeriod;

public interface WrappedMediaPeriod {

    public final class Unwrapper {
        public static MediaPeriod unwrap(WrappedMediaPeriod period) {
            MediaPeriod mediaPeriod = period.getWrappedPeriod();
            return mediaPeriod instanceof WrappedMediaPeriod ? ((WrappedMediaPeriod) mediaPeriod).getBasePeriod() : mediaPeriod;
        }
    }

    MediaPeriod getWrappedPeriod();
    MediaPeriod getBasePeriod();
}
