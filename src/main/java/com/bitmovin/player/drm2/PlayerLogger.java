/*
 * Provides one shared SLF4J logger that is created on first use through a Kotlin lazy holder and
 * named after DrmErrorListener.
 */
package com.bitmovin.player.drm2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PlayerLogger {

    /**
     * The holder runs LoggerInitializer once; every later getValue returns the cached logger.
     */
    private static final Lazy logger = LazyKt.lazy(LoggerInitializer.INSTANCE);

    public static final Logger getLogger() {
        return getCachedLogger();
    }

    private static final Logger getCachedLogger() {
        return (Logger) logger.getValue();
    }

    static final class LoggerInitializer extends Lambda implements Function0 {

        public static final LoggerInitializer INSTANCE = new LoggerInitializer();

        LoggerInitializer() {
            super(0);
        }

        @Override
        public final Logger invoke() {
            // The logger is named after DrmErrorListener, not after this class.
            return LoggerFactory.getLogger((Class<?>) DrmErrorListener.class);
        }
    }
}
