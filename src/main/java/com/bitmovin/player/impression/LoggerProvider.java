/*
 * Hands out one shared SLF4J logger that is named after ImpressionTracker.
 */
package com.bitmovin.player.impression;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoggerProvider {
    private static final Logger logger = LoggerFactory.getLogger(ImpressionTracker.class);

    public static Logger getLogger() {
        return logger;
    }
}
