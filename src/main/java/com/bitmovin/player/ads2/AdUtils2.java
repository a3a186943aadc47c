/*
 * Static helpers that release an item by destroying and detaching its ads manager, and a logger
 * created on first use by LazyLoggerFactory.
 */
package com.bitmovin.player.ads2;

import androidx.annotation.NonNull;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.slf4j.Logger;

public final class AdUtils2 {
    public static void releaseAdItem(@NonNull ScheduledAdItem adItem) {
        destroyAdsManager(adItem);
    }

    /**
     * Kotlin's lazy with its default synchronized mode creates the logger once across threads.
     */
    private static final Lazy loggerLazy = LazyKt.lazy(LazyLoggerFactory.INSTANCE);

    private static final Logger lazyLogger() {
        return (Logger) loggerLazy.getValue();
    }

    public static Logger getLogger() {
        return lazyLogger();
    }

    private static void destroyAdsManager(@NonNull ScheduledAdItem adItem) {
        if (adItem.getAdsManager() == null) {
            return;
        }

        adItem.getAdsManager().destroy();
        // Detaching after destroy makes a second release of the same item return early.
        adItem.setAdsManager(null);
    }
}
