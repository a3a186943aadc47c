/*
 * Serializes any object to JSON text in one static call. toJson only delegates to serialize, and
 * Gson writes a null argument as the text null.
 */
package com.bitmovin.player.web;

import com.bitmovin.player.subtitlejson.GsonFactory;

public final class JsonSerializer {
    public static final String toJson(Object data) {
        return serialize(data);
    }

    /**
     * Serialization goes through the shared Gson from GsonFactory, so its type adapters apply
     * here.
     */
    private static final String serialize(Object data) {
        return GsonFactory.getGson().toJson(data);
    }
}
