/*
 * Schedules ad items without loading anything. Each item is marked loading, given a config built
 * from its replace-content duration, marked loaded, and wired once to report playback errors to
 * the single break-resolve listener. The set of wired items holds them weakly, so tracking them
 * does not keep them from being garbage-collected.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ScheduledAdItemLoader implements AdController {
    private AdBreakResolveListener adBreakResolveListener;
    /**
     * Membership uses the items' equals and hashCode; add returns false for an item that is
     * already wired, which prevents a second error listener.
     */
    private final Set<ScheduledAdItem> itemsWithErrorListener = Collections.newSetFromMap(new WeakHashMap<>());

    @Override // com.bitmovin.player.ads2.AdController
    public void release() {
    }

    @Override // com.bitmovin.player.ads2.AdController
    public synchronized void scheduleAdItem(ScheduledAdItem scheduledAdItem) {
        scheduledAdItem.setLoadState(LoadState.LOADING);
        // The item's replace-content duration is boxed here, so this config always holds a
        // non-null value.
        scheduledAdItem.setAdConfig(new DefaultAdConfig(Double.valueOf(scheduledAdItem.getAdItem().getReplaceContentDuration())));
        // Registers, once per item, a playback error listener that reports the error through the
        // listener set when the error occurs, not the one set now.
        if (itemsWithErrorListener.add(scheduledAdItem)) {
            scheduledAdItem.addPlaybackErrorListener((EventListener<PlayerEvent.Error>) error -> onPlaybackError(this, scheduledAdItem, error));
        }
        scheduledAdItem.setLoadState(LoadState.LOADED);
    }

    private static final void onPlaybackError(ScheduledAdItemLoader scheduledAdItemLoader, ScheduledAdItem scheduledAdItem, PlayerEvent.Error error) {
        AdBreakResolveListener adBreakResolveListener = scheduledAdItemLoader.adBreakResolveListener;
        if (adBreakResolveListener != null) {
            // With no listener set, the error is dropped; otherwise the error code's value, the
            // message and the item's current config are reported.
            adBreakResolveListener.onAdBreakResolved(scheduledAdItem, error.getCode().getValue(), error.getMessage(), scheduledAdItem.getAdConfig());
        }
    }

    @Override // com.bitmovin.player.ads2.AdController
    public void addListener(AdBreakResolveListener adBreakResolveListener) {
        // Keeps only one listener: each call replaces the previous one, and passing null stops
        // error reporting.
        this.adBreakResolveListener = adBreakResolveListener;
    }
}
