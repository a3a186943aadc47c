package com.bitmovin.player.subtitlejson;

import com.google.gson.Gson;

import kotlin.f_2;
import kotlin.g_2;

public final class GsonFactory {
  public static final GsonFactory INSTANCE = new GsonFactory();

  // Shared Gson instance, created on first use
  private static final f_2 gsonLazy = g_2.a(GsonInitializer.INSTANCE);

  private GsonFactory() {
  }

  /**
   * Returns the same instance on each call; GsonInitializer supplies it, and the Object-typed
   * value is cast back.
   */
  public static final Gson getGson() {
    Object value = gsonLazy.getValue();

    kotlin.f.b.n.b(value, "<get-instance>(...)");

    return (Gson) value;
  }
}
