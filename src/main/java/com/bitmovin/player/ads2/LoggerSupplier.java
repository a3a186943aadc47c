/*
 * A zero-argument function that creates the logger named after AdsController. Its single shared
 * instance is what ImaAdsUtilsKt hands to lazy.
 */
package com.bitmovin.player.ads2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class LoggerSupplier extends Lambda implements Function0 {
    public static final LoggerSupplier instance = new LoggerSupplier();

    LoggerSupplier() {
        super(0);
    }

    public final Logger createLogger() {
        return LoggerFactory.getLogger(AdsController.class);
    }

    /**
     * Each invoke creates a new logger, and lazy calls it only once.
     */
    public Object invoke() {
        return createLogger();
    }
}
