/*
 * Ad playback helpers: picking the tag URL of an item's current ad source, posting play and pause
 * to a Handler, and seeking content past the span an ad replaces.
 */
package com.bitmovin.player.ads2;

import android.os.Handler;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.PlaybackControls;

public final class AdPlaybackHelper {

    /**
     * Throws for an adIndex outside the sources array, since the lookup in selectSourceTag does no
     * bounds check.
     */
    public static final String getAdTagUrl(ScheduledAdItem adItem) {

        return selectSourceTag(adItem);
    }

    /**
     * Returns at once; play() runs later on the Handler's thread, so the player is not yet playing
     * on return. pauseAd behaves the same way for pause().
     */
    public static final void playAd(Player $this$playAd, Handler mainHandler) {

        postPlayAd($this$playAd, mainHandler);
    }

    private static final void postPauseAd(Player $this$pauseAd, Handler mainHandler) {

        mainHandler.post(() -> {
            pausePlayer($this$pauseAd);
        });
    }

    private static final void postPlayAd(Player $this$playAd, Handler mainHandler) {

        mainHandler.post(() -> {
            startPlayer($this$playAd);
        });
    }

    public static final void pauseAd(Player $this$pauseAd, Handler mainHandler) {

        postPauseAd($this$pauseAd, mainHandler);
    }

    private static final void startPlayer(Player $this$playAd) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$playAd, "$this_playAd");
        $this$playAd.play();
    }

    private static final void pausePlayer(Player $this$pauseAd) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$pauseAd, "$this_pauseAd");
        $this$pauseAd.pause();
    }

    private static final String selectSourceTag(ScheduledAdItem adItem) {

        return adItem.getAdItem().getSources()[adItem.getAdIndex()].getTag();
    }

    public static final void adjustScheduleTime(ScheduledAdItem $this$adjustScheduleTime, LatencySynchronizer timeService, PlaybackControls playbackService) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$adjustScheduleTime, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeService, "timeService");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playbackService, "playbackService");

        AdItem adItem = $this$adjustScheduleTime.getAdItem();
        Double replaceDuration = adItem == null ? null : adItem.getReplaceContentDuration();

        // A null ad item or null replace duration, as well as a duration of zero or less, leaves
        // content where it is.
        if (replaceDuration != null) {
            if (replaceDuration <= 0.0) {

                return;
            }
            if (playbackService.isLive()) {

                // On live streams this seeks to the time shift plus the replaced duration, capped
                // at 0: shift -30 with duration 10 gives -20, while shift -5 with duration 10
                // gives 5, which is capped to 0.
                playbackService.seekWithAccuracy(kotlin.ranges.RangesKt.coerceAtMost(timeService.getTimeShift() + replaceDuration.doubleValue(), 0.0D), false);
                return;
            }

            // For on-demand content the target is the ad's resolved schedule time plus the
            // replaced span, e.g. 60 + 15 = 75; a target at or before the current time, such as 75
            // when playback is already at 80, causes no seek, so content never jumps backwards.
            double seekTime = $this$adjustScheduleTime.resolveScheduleTime(timeService.getDuration()) + replaceDuration;
            if (seekTime > timeService.getCurrentTime()) {
                playbackService.seekWithAccuracyAsync(seekTime, false);
            }
        }
    }
}
