/*
 * Bridges ad player callbacks to AdEventSender for the single item most recently handed in through
 * sinkAd. Completion forces an ad start and, only if that start was emitted, asks the playback
 * controller to pause content. A pause forces an ad finish and then ends the break on the
 * controller. Quartiles go through the forced path, and a loaded source is attached to the current
 * item. The other callbacks go to the listener's default implementations.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.ads.PlayerWrapper;
import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.source.SourceConfig;

public final class AdPlaybackController2 implements AdEventListener2, AdItemSink {
    private final AdPlaybackController adPlayer;
    private final PlayerWrapper bitmovinVideoAdPlayer;
    private final AdEventSender adEventSender;
    /**
     * Null until sinkAd is called; each call replaces it, so every callback acts on the latest
     * item.
     */
    private ScheduledAdItem scheduledAdItem;

    public AdPlaybackController2(AdPlaybackController adPlaybackController, PlayerWrapper playerWrapper, AdEventSender adEventSender) {
        this.adPlayer = adPlaybackController;
        this.bitmovinVideoAdPlayer = playerWrapper;
        this.adEventSender = adEventSender;
    }

    @Override
    public void onAdCompleted() {
        ScheduledAdItem scheduledAdItem = this.scheduledAdItem;
        if (scheduledAdItem == null) {
            return;
        }
        // The ad player's current duration becomes the ad duration; content is paused only when
        // this call emitted the start, which requires that no break was open.
        if (this.adEventSender.forceAdStarted(this.bitmovinVideoAdPlayer.getDuration(), -1.0d, scheduledAdItem)) {
            this.adPlayer.setContentPauseRequested();
        }
    }

    @Override
    public void onAdDurationChanged(double d) {
        AdEventListener2.DefaultImpls.onAdDurationChanged(this, d);
    }

    @Override
    public void onAdPaused() {
        // Ends the break on the controller only while a forced start is pending; a null item is
        // passed on, and AdFinished then carries no ad.
        if (this.adEventSender.forceAdFinished(this.scheduledAdItem)) {
            this.adPlayer.onAdBreakFinished();
        }
    }

    @Override
    public void onAdProgress(double d) {
        AdEventListener2.DefaultImpls.onAdProgress(this, d);
    }

    @Override
    public void onAdResumed() {
        AdEventListener2.DefaultImpls.onAdResumed(this);
    }

    @Override
    public void onAdSkipped() {
        AdEventListener2.DefaultImpls.onAdSkipped(this);
    }

    @Override
    public void onAdStarted() {
        AdEventListener2.DefaultImpls.onAdStarted(this);
    }

    @Override
    public void onAdTimeUpdate(double d, double d2) {
        AdEventListener2.DefaultImpls.onAdTimeUpdate(this, d, d2);
    }

    @Override
    public void onAdVolumeChanged(double d) {
        AdEventListener2.DefaultImpls.onAdVolumeChanged(this, d);
    }

    @Override // com.bitmovin.player.ads2.AdEventListener2
    public void onAdQuartile(AdQuartile adQuartile) {
        this.adEventSender.forceAdQuartile(adQuartile);
    }

    @Override // com.bitmovin.player.ads2.AdEventListener2
    public void onSourceLoaded(SourceConfig sourceConfig) {
        ScheduledAdItem scheduledAdItem = this.scheduledAdItem;
        if (scheduledAdItem != null) {
            scheduledAdItem.setSourceConfig(sourceConfig);
        }
    }

    @Override // com.bitmovin.player.ads2.AdItemSink
    public void sinkAd(ScheduledAdItem scheduledAdItem) {
        this.scheduledAdItem = scheduledAdItem;
    }
}
