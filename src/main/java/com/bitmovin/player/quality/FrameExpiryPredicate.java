/*
 * Decides whether a timestamp is strictly older than the captured currentTime minus 1000. With
 * currentTime 5000, 3999 is expired but 4000 is kept.
 */
package com.bitmovin.player.quality;

final class FrameExpiryPredicate extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final long currentTime;

    public final Boolean isExpired(long timeStamp) {
        return timeStamp < this.currentTime - (long)1000;
    }

    @Override
    public Object invoke(Object p1) {
        return isExpired(((Number)p1).longValue());
    }

    FrameExpiryPredicate(long currentTime) {
        super(1);
        this.currentTime = currentTime;
    }
}
