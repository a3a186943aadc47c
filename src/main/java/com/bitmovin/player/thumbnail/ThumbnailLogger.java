/*
 * Holds one shared SLF4J logger, created when the class is first loaded and named after
 * ThumbnailTrackLoader, so messages appear under that class's name.
 */
package com.bitmovin.player.thumbnail;

import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ThumbnailLogger {
    private static final Logger logger;

    public static final Logger getLogger() {
        return logger;
    }

    static {
        Logger logger2 = LoggerFactory.getLogger(ThumbnailTrackLoader.class);
        // Throws at class load if the factory returns null.
        Intrinsics.checkNotNullExpressionValue(logger2, "getLogger(T::class.java)");
        logger = logger2;
    }
}
