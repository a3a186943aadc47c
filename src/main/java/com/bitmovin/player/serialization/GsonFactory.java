/*
 * Supplies the factory run by GsonProvider's lazy holder. It is a stateless singleton
 * zero-argument Kotlin function, and its invoke builds a new Gson that handles OfflineContent
 * through a V2OfflineContentAdapter, which hands source configs to a SourceConfigAdapter.
 */
package com.bitmovin.player.serialization;

import com.bitmovin.player.json.SourceConfigAdapter;
import com.bitmovin.player.json.compatibility.V2OfflineContentAdapter;
import com.bitmovin.player.offline.OfflineContent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GsonFactory extends Lambda implements Function0 {
    public static final GsonFactory INSTANCE = new GsonFactory();

    GsonFactory() {
        super(0);
    }

    public final Gson createGson() {
        return new GsonBuilder().registerTypeAdapter(OfflineContent.class, new V2OfflineContentAdapter(new SourceConfigAdapter())).create();
    }

    @Override
    public Object invoke() {
        return createGson();
    }
}
