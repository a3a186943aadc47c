/*
 * Zero-argument Kotlin lambda that creates the SLF4J logger named after AdPlaybackController. Its
 * single INSTANCE is the initializer for AdUtils2's lazy logger.
 */
package com.bitmovin.player.ads2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LazyLoggerFactory extends Lambda implements Function0 {
    public static final LazyLoggerFactory INSTANCE = new LazyLoggerFactory();

    public final Logger createLogger() {
        return LoggerFactory.getLogger(AdPlaybackController.class);
    }

    @Override
    public Object invoke() {
        return createLogger();
    }

    LazyLoggerFactory() {
        // Arity 0, matching Function0.
        super(0);
    }
}
