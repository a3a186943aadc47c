/*
 * Emits ad events for ads played through a separate player instance. sendAdStarted emits
 * AdBreakStarted and AdStarted together and marks an ad as playing, quartiles are forwarded only
 * while that mark is set, and sendAdFinished emits AdFinished and AdBreakFinished together and
 * clears it. The three methods using the mark are synchronized, so a start, a quartile and a
 * finish from different threads do not interleave. All other listener callbacks go to the default
 * implementations.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.advertising.Ad;
import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.advertising.AdSourceType;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.playback2.LatencySynchronizer;

public final class PlayerAdEventEmitter implements AdEventListener2 {
    /**
     * Set by sendAdStarted and cleared by sendAdFinished; it gates quartiles and the finish
     * events.
     */
    private boolean adPlaying;
    private final Player adPlayer;
    private final PlayerEventDispatcher eventEmitter;
    private final LatencySynchronizer timeService;

    @Override // com.bitmovin.player.ads2.AdEventListener2
    public void onAdCompleted() {
        AdEventListener2.DefaultImpls.onAdCompleted(this);
    }

    @Override // com.bitmovin.player.ads2.AdEventListener2
    public void onAdDurationChanged(double d) {
        AdEventListener2.DefaultImpls.onAdDurationChanged(this, d);
    }

    @Override // com.bitmovin.player.ads2.AdEventListener2
    public void onAdPaused() {
        AdEventListener2.DefaultImpls.onAdPaused(this);
    }

    @Override // com.bitmovin.player.ads2.AdEventListener2
    public void onAdProgress(double d) {
        AdEventListener2.DefaultImpls.onAdProgress(this, d);
    }

    @Override // com.bitmovin.player.ads2.AdEventListener2
    public void onAdResumed() {
        AdEventListener2.DefaultImpls.onAdResumed(this);
    }

    @Override // com.bitmovin.player.ads2.AdEventListener2
    public void onAdSkipped() {
        AdEventListener2.DefaultImpls.onAdSkipped(this);
    }

    @Override // com.bitmovin.player.ads2.AdEventListener2
    public void onAdStarted() {
        AdEventListener2.DefaultImpls.onAdStarted(this);
    }

    @Override // com.bitmovin.player.ads2.AdEventListener2
    public void onAdTimeUpdate(double d, double d2) {
        AdEventListener2.DefaultImpls.onAdTimeUpdate(this, d, d2);
    }

    @Override // com.bitmovin.player.ads2.AdEventListener2
    public void onAdVolumeChanged(double d) {
        AdEventListener2.DefaultImpls.onAdVolumeChanged(this, d);
    }

    @Override // com.bitmovin.player.ads2.AdEventListener2
    public void onSourceLoaded(SourceConfig sourceConfig) {
        AdEventListener2.DefaultImpls.onSourceLoaded(this, sourceConfig);
    }

    public PlayerAdEventEmitter(Player player, PlayerEventDispatcher playerEventDispatcher, LatencySynchronizer latencySynchronizer) {
        this.adPlayer = player;
        this.eventEmitter = playerEventDispatcher;
        this.timeService = latencySynchronizer;
    }

    /**
     * Does not check adPlaying: every call emits both start events and sets the flag.
     */
    public final synchronized void sendAdStarted(ScheduledAdItem scheduledAdItem) {
        // Content duration from the synchronizer, used only to resolve the ad's schedule time; the
        // ad's own duration comes from the ad player below.
        double duration = this.timeService.getDuration();
        String position = scheduledAdItem.getAdItem().getPosition();
        this.eventEmitter.emit(new PlayerEvent.AdBreakStarted(scheduledAdItem.getAdBreak()));
        Ad ad = scheduledAdItem.getAd();
        // The click-through URL comes from the ad when there is one and is null otherwise; the
        // skip offset is fixed at 0.0 and the source type at Progressive.
        this.eventEmitter.emit(new PlayerEvent.AdStarted(AdSourceType.Progressive, ad == null ? null : ad.getClickThroughUrl(), 0, this.adPlayer.getDuration(), scheduledAdItem.resolveScheduleTime(duration), position, 0.0d, scheduledAdItem.getAd()));
        this.adPlaying = true;
    }

    @Override // com.bitmovin.player.ads2.AdEventListener2
    public synchronized void onAdQuartile(AdQuartile adQuartile) {
        // The default implementation runs first, and the quartile is emitted only between a start
        // and a finish.
        AdEventListener2.DefaultImpls.onAdQuartile(this, adQuartile);
        if (this.adPlaying) {
            this.eventEmitter.emit(new PlayerEvent.AdQuartile(adQuartile));
        }
    }

    public final synchronized void sendAdFinished(ScheduledAdItem scheduledAdItem) {
        // Emits both finish events once per start; a second call after the flag is cleared emits
        // nothing.
        if (this.adPlaying) {
            this.eventEmitter.emit(new PlayerEvent.AdFinished(scheduledAdItem.getAd()));
            this.eventEmitter.emit(new PlayerEvent.AdBreakFinished(scheduledAdItem.getAdBreak()));
            this.adPlaying = false;
        }
    }
}
