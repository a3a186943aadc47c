/*
 * Exposes one SLF4J logger named after ThumbnailManager, created once by the static initializer
 * when the class loads.
 */
package com.bitmovin.player.thumbnail3;

import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ThumbnailLogger {
  private static final Logger logger;

  public static final Logger getLogger() {
    return logger;
  }

  static {
    Logger managerLogger = LoggerFactory.getLogger(ThumbnailManager.class);
    Intrinsics.checkNotNullExpressionValue(managerLogger, "getLogger(T::class.java)");
    logger = managerLogger;
  }
}
