/*
 * Zero-argument Kotlin function object that GsonFactory's lazy delegate calls to build a Gson with
 * GsonBuilder defaults and no registered adapters.
 */
package com.bitmovin.player.subtitlejson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Lambda;

final class GsonInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
  public static final GsonInitializer INSTANCE = new GsonInitializer();

  GsonInitializer() {
    super(0);
  }

  @Override
  public final Gson invoke() {
    return new GsonBuilder().create();
  }
}
