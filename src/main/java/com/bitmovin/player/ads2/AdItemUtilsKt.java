/*
 * Shares one logger and works out which source type a scheduled item's current ad source uses.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.advertising.AdSourceType;

import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AdItemUtilsKt {
    /**
     * The logger is named after WaterfallAdLoader, so messages from every caller of getLogger
     * appear under that name.
     */
    private static final Logger logger = LoggerFactory.getLogger(WaterfallAdLoader.class);
    public static final Logger getLogger() {
        return AdItemUtilsKt.logger;
    }

    public static final AdSourceType getAdSourceType(ScheduledAdItem scheduledAdItem) {
        Intrinsics.checkNotNullParameter(scheduledAdItem, "<this>");
        // An empty sources array yields Unknown. Otherwise the source at adIndex is read, so
        // adIndex must lie inside the array.
        return scheduledAdItem.getAdItem().getSources().length == 0 ? AdSourceType.Unknown : scheduledAdItem.getAdItem().getSources()[scheduledAdItem.getAdIndex()].getType();
    }
}
