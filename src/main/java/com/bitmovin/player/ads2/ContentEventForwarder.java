/*
 * Turns ad listener callbacks into player content events: a volume change emits Play, a duration
 * change emits Playing, progress emits Paused and a time update emits TimeChanged, each carrying
 * the callback's first value. A flag set by Play and cleared when a source loads keeps Playing
 * from being emitted before a Play for the current source. The remaining callbacks go to the
 * listener's default implementations.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.events.PlayerEventDispatcher;

import javax.inject.Inject;

public final class ContentEventForwarder implements AdEventListener {
    private final PlayerEventDispatcher eventEmitter;
    // Set once Play was emitted for the current source, so that Playing only follows a Play
    private boolean playEmitted;

    @Override
    public void onAdQuartile(AdQuartile adQuartile) {
        AdEventListener.DefaultImpls.onQuartileReached(this, adQuartile);
    }

    @Override
    public void onAdCompleted() {
        AdEventListener.DefaultImpls.onAdCompleted(this);
    }

    @Override
    public void onAdResumed() {
        AdEventListener.DefaultImpls.onAdResumed(this);
    }

    @Override
    public void onAdSkipped() {
        AdEventListener.DefaultImpls.onAdSkipped(this);
    }

    @Override
    public void onAdStarted() {
        AdEventListener.DefaultImpls.onAdStarted(this);
    }

    @Override
    public void onAdPaused() {
        AdEventListener.DefaultImpls.onAdPaused(this);
    }

    @Override
    public void onAdVolumeChanged(double d) {
        // Play is emitted on every call, so repeated calls emit repeated Play events.
        this.eventEmitter.emit(new PlayerEvent.Play(d));
        this.playEmitted = true;
    }

    @Override
    public void onAdDurationChanged(double d) {
        // Dropped until Play has been emitted; the event is not queued for later.
        if (this.playEmitted) {
            this.eventEmitter.emit(new PlayerEvent.Playing(d));
        }
    }

    @Override
    public void onSourceLoaded(SourceConfig sourceConfig) {
        // Resets the gate, so each new source needs a fresh Play before Playing can be emitted.
        this.playEmitted = false;
    }

    @Override
    public void onAdProgress(double d) {
        this.eventEmitter.emit(new PlayerEvent.Paused(d));
    }

    @Override
    public void onAdTimeUpdate(double d, double d2) {
        this.eventEmitter.emit(new PlayerEvent.TimeChanged(d));
    }

    @Inject
    public ContentEventForwarder(PlayerEventDispatcher playerEventDispatcher) {
        this.eventEmitter = playerEventDispatcher;
    }
}
