package com.bitmovin.player.jsonutil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * Reads required properties of JSON objects.
 */
public final class JsonHelpers {
    private JsonHelpers() {
    }

    /**
     * The value under key; a missing or null value throws JsonParseException.
     */
    public static JsonElement getOrThrow(JsonObject jsonObject, String key) {
        JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull()) {
            throw new JsonParseException("Missing property " + key);
        }
        return element;
    }
}
