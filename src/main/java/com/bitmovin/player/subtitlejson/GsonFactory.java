/*
 * Hands out one process-wide Gson that GsonInitializer builds lazily. Kotlin's default lazy is
 * synchronized, so concurrent first calls still produce a single instance.
 */
package com.bitmovin.player.subtitlejson;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class GsonFactory {
  public static final GsonFactory INSTANCE = new GsonFactory();

  // Shared Gson instance, created on first use
  private static final Lazy gsonLazy = LazyKt.lazy(GsonInitializer.INSTANCE);

  private GsonFactory() {
  }

  public static final Gson getGson() {
    Object value = gsonLazy.getValue();

    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "<get-instance>(...)");

    return (Gson) value;
  }
}
