/*
 * Emits ad lifecycle events to the player event dispatcher while tracking whether no break, a
 * break or an ad is open, so that starts and finishes arrive in order. The force methods let a
 * caller emit a start ahead of the regular call and count it, so the matching sendAdStarted is
 * later swallowed instead of emitting twice. Public methods that touch the state or the counter
 * are synchronized, and emitAdStarted is only reached from inside them.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.advertising.AdBreak;
import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.advertising.AdSourceType;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.playback2.LatencySynchronizer;

public class AdEventSender {
    /**
     * None becomes AdBreak on a break start, error or skip; AdBreak becomes Ad on an ad start; Ad
     * becomes AdBreak on an ad finish; the state returns to None only through sendAdBreakFinished.
     */
    private AdState state = AdState.None;
    // Ads started through forceAdStarted whose regular start is still to be swallowed by sendAdStarted
    private int forcedAdStarts;
    private final PlayerEventDispatcher eventEmitter;
    private final LatencySynchronizer timeService;

    private enum AdState {
        None,
        AdBreak,
        Ad
    }

    public AdEventSender(PlayerEventDispatcher playerEventDispatcher, LatencySynchronizer latencySynchronizer) {
        this.eventEmitter = playerEventDispatcher;
        this.timeService = latencySynchronizer;
    }

    public final synchronized void sendAdSkipped(ScheduledAdItem scheduledAdItem) {
        this.state = AdState.AdBreak;
        this.eventEmitter.emit(new PlayerEvent.AdSkipped(scheduledAdItem == null ? null : scheduledAdItem.getAd()));
    }

    /**
     * Only acts when no break is open and returns false otherwise; on success it counts the forced
     * start and emits AdBreakStarted and AdStarted.
     */
    public final synchronized boolean forceAdStarted(double duration, double skipOffset, ScheduledAdItem scheduledAdItem) {
        boolean z;
        if (this.state != AdState.None) {
            z = false;
        } else {
            this.forcedAdStarts++;
            emitAdStarted(duration, skipOffset, scheduledAdItem);
            z = true;
        }
        return z;
    }

    public final synchronized void sendAdError(PlayerEvent.AdError errorEvent) {
        this.state = AdState.AdBreak;
        this.eventEmitter.emit(errorEvent);
    }

    public final synchronized void sendAdBreakStarted(AdBreak adBreak) {
        this.state = AdState.AdBreak;
        this.eventEmitter.emit(new PlayerEvent.AdBreakStarted(adBreak));
    }

    public final synchronized void sendAdBreakFinished(AdBreak adBreak) {
        if (this.state != AdState.None) {
            this.state = AdState.None;
            this.eventEmitter.emit(new PlayerEvent.AdBreakFinished(adBreak));
        }
    }

    /**
     * Gated on pending forced starts, not on the state, so it returns true even when
     * sendAdQuartile then drops the event because no ad is open.
     */
    public final synchronized boolean forceAdQuartile(AdQuartile adQuartile) {
        boolean z;
        if (this.forcedAdStarts == 0) {
            z = false;
        } else {
            sendAdQuartile(adQuartile);
            z = true;
        }
        return z;
    }

    /**
     * Each pending forced start absorbs one call: with the counter at 1, the first call drops it
     * to 0 and emits nothing, and the next call emits normally.
     */
    public final synchronized void sendAdStarted(double duration, double skipOffset, ScheduledAdItem scheduledAdItem) {
        int i = this.forcedAdStarts;
        if (i > 0) {
            this.forcedAdStarts = i - 1;
        } else {
            emitAdStarted(duration, skipOffset, scheduledAdItem);
        }
    }

    public final synchronized void sendAdQuartile(AdQuartile adQuartile) {
        if (this.state == AdState.Ad) {
            this.eventEmitter.emit(new PlayerEvent.AdQuartile(adQuartile));
        }
    }

    public final synchronized boolean forceAdFinished(ScheduledAdItem scheduledAdItem) {
        boolean z;
        if (this.forcedAdStarts == 0) {
            z = false;
        } else {
            sendAdFinished(scheduledAdItem);
            z = true;
        }
        return z;
    }

    public final synchronized void sendAdFinished(ScheduledAdItem scheduledAdItem) {
        if (this.state == AdState.Ad) {
            this.state = AdState.AdBreak;
            this.eventEmitter.emit(new PlayerEvent.AdFinished(scheduledAdItem == null ? null : scheduledAdItem.getAd()));
        }
    }

    public final void sendAdClicked(String str) {
        this.eventEmitter.emit(new PlayerEvent.AdClicked(str));
    }

    /**
     * Opens a break first when none is open, so AdBreakStarted always precedes AdStarted; a null
     * item still sets the state to Ad but emits no AdStarted.
     */
    private final void emitAdStarted(double duration, double skipOffset, ScheduledAdItem scheduledAdItem) {
        if (this.state == AdState.None) {
            sendAdBreakStarted(scheduledAdItem == null ? null : scheduledAdItem.getAdBreak());
        }
        this.state = AdState.Ad;
        if (scheduledAdItem != null) {
            Double contentDuration = this.timeService.getDuration();
            // A content duration of -1.0 marks it as unknown and becomes 0.0 for schedule
            // resolution, while a known value such as 120.0 passes through unchanged.
            Double knownDuration = contentDuration.doubleValue() == -1.0d ? null : contentDuration;
            double doubleValue = (knownDuration == null ? 0.0d : knownDuration.doubleValue());
            this.eventEmitter.emit(new PlayerEvent.AdStarted(AdSourceType.Ima, null, 0, duration, scheduledAdItem.resolveScheduleTime(doubleValue), scheduledAdItem.getAdItem().getPosition(), skipOffset, scheduledAdItem.getAd()));
        }
    }
}
