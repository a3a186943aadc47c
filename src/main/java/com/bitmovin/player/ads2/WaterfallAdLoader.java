/*
 * Loads ads by source type and falls back to another source when one does not work out. Each item
 * goes to the loader registered for its current source type. One shared listener is attached to
 * every loader. When a loader reports a resolution, that listener asks the item to advance its
 * source and, if it can, resets it and schedules it again. Otherwise the item is marked ERROR and
 * the outer listener is told.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.advertising.AdConfig;
import com.bitmovin.player.api.advertising.AdSourceType;

import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class WaterfallAdLoader implements AdController {
    private final Map<AdSourceType, AdController> loaders;
    /**
     * Holds one outer listener only, so addListener replaces any earlier one.
     */
    private AdBreakResolveListener listener;
    private final AdBreakResolveListener waterfallListener;

    public WaterfallAdLoader(Map<AdSourceType, ? extends AdController> loaders) {
        Intrinsics.checkNotNullParameter(loaders, "loaders");
        this.loaders = (Map<AdSourceType, AdController>) loaders;
        AdBreakResolveListener adBreakResolveListener = new AdBreakResolveListener() {
            @Override
            public void onAdBreakResolved(ScheduledAdItem scheduledAdItem, int failureReason, String failureMessage, AdConfig adTagFormat) {
                boolean canWaterfall;
                // A null item cannot advance. When advanceSource returns true, scheduleAdItem
                // picks a loader again from the source at the item's then-current adIndex, which
                // may be a different loader.
                if (canWaterfall = (scheduledAdItem == null ? false : scheduledAdItem.advanceSource())) {
                    AdItemUtilsKt.getLogger().debug(Intrinsics.stringPlus("failed to load ad, try waterfalling: ", scheduledAdItem.getAdItem().getSources()[scheduledAdItem.getAdIndex()].getTag()));
                    // The state goes back to NOT_LOADED before rescheduling, so the retried source
                    // is treated as a fresh load.
                    scheduledAdItem.setLoadState(LoadState.NOT_LOADED);
                    WaterfallAdLoader.this.scheduleAdItem(scheduledAdItem);
                    return;
                }
                if (scheduledAdItem != null)
                    scheduledAdItem.setLoadState(LoadState.ERROR);
                // Read at callback time, so results that arrive after release, when the field is
                // null, are dropped.
                AdBreakResolveListener currentListener = WaterfallAdLoader.this.listener;
                if (null != currentListener)
                    currentListener.onAdBreakResolved(scheduledAdItem, failureReason, failureMessage, adTagFormat);
            }
        };
        this.waterfallListener = adBreakResolveListener;
        // Registering the same listener on every loader sends all their results through the
        // waterfall logic above.
        Iterator<? extends AdController> it = this.loaders.values().iterator();
        while (it.hasNext())
            it.next().addListener(adBreakResolveListener);
    }

    public void scheduleAdItem(ScheduledAdItem scheduledAdItem) {
        Intrinsics.checkNotNullParameter(scheduledAdItem, "scheduledAdItem");
        AdSourceType adSourceType = AdItemUtilsKt.getAdSourceType(scheduledAdItem);
        AdController adController = this.loaders.get(adSourceType);
        Unit result = null;
        if (null != adController) {
            adController.scheduleAdItem(scheduledAdItem);
            result = Unit.INSTANCE;
        }
        // With no loader for the type, the item is only logged. Neither the outer listener nor the
        // item's load state is updated.
        if (null == result)
            AdItemUtilsKt.getLogger().error(Intrinsics.stringPlus("no ad loader registered for ad type ", AdItemUtilsKt.getAdSourceType(scheduledAdItem)));
    }

    public void addListener(AdBreakResolveListener listener) {
        this.listener = listener;
    }

    public void release() {
        Iterator<AdController> it = this.loaders.values().iterator();
        while (it.hasNext())
            it.next().release();
        // The loaders keep waterfallListener. Only the outer listener is cleared.
        this.listener = null;
    }
}
