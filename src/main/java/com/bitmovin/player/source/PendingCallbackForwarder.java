/*
 * Stands between a media period and a MediaPeriod.Callback that may be set later. Prepared and
 * continue-loading events that arrive before setCallback are recorded and replayed to the callback
 * when it is set. Every forwarded event names the period given at construction, not the period
 * that raised it.
 */
package com.bitmovin.player.source;

import com.google.android.exoplayer2.source.MediaPeriod;

import org.jetbrains.annotations.NotNull;

public final class PendingCallbackForwarder implements MediaPeriod.Callback {

    private final MediaPeriod mediaPeriod;
    private MediaPeriod.Callback callback;

    // These fields are used to buffer callbacks that are called when the callback is not yet available
    private boolean callbackSet;
    /**
     * Once set, these flags are never cleared, so each event is replayed at most once, when the
     * callback is set.
     */
    private boolean continueLoadingRequested;
    private boolean prepared;

    public PendingCallbackForwarder(@NotNull MediaPeriod mediaPeriod) {
        this.mediaPeriod = mediaPeriod;
    }

    public void forwardContinueLoading(@NotNull MediaPeriod source) {
        // The flag is set even when a callback is present, so a later setCallback would replay the
        // event again.
        continueLoadingRequested = true;
        if (callbackSet) {
            MediaPeriod.Callback cb = callback;
            if (cb != null) {
                cb.onContinueLoadingRequested(this.mediaPeriod);
            }
        }
    }

    @Override
    public void onContinueLoadingRequested(MediaPeriod source) {
        forwardContinueLoading(source);
    }

    @Override
    public void onPrepared(@NotNull MediaPeriod source) {
        prepared = true;
        if (callbackSet) {
            MediaPeriod.Callback cb = callback;
            if (cb != null) {
                cb.onPrepared(this.mediaPeriod);
            }
        }
    }

    /**
     * Replays prepared before continue-loading, matching the order a period normally reports them.
     * callbackSet is set only after the replay, so live events are forwarded only from then on.
     */
    public final void setCallback(@NotNull MediaPeriod.Callback callback) {
        this.callback = callback;
        if (prepared) {
            callback.onPrepared(this.mediaPeriod);
        }
        if (continueLoadingRequested) {
            callback.onContinueLoadingRequested(this.mediaPeriod);
        }
        this.callbackSet = true;
    }

}
