/*
 * Keeps one Gson: the Kotlin lazy holder runs GsonFactory on the first getGson call and returns
 * that same instance on every later call.
 */
package com.bitmovin.player.serialization;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class GsonProvider {
    private static final Lazy gsonLazy = LazyKt.lazy(GsonFactory.INSTANCE);

    public static final Gson getGson() {
        return (Gson) gsonLazy.getValue();
    }
}
