/*
 * Static helpers for optional int properties on Gson JsonObjects; the five-argument overload
 * forwards to the three-argument one.
 */
package com.bitmovin.player.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reading and writing of optional integer properties of JSON objects.
 */
public final class JsonExtensions {
    private JsonExtensions() {
    }

    /**
     * The value under key, or defaultValue when the key is absent or null.
     */
    public static int getIntOrDefault(JsonObject jsonObject, String key, int defaultValue) {
        JsonElement element = jsonObject.get(key);
        // {"n": null} and {} both yield defaultValue for key "n", while {"n": 7} yields 7.
        return element == null || element.isJsonNull() ? defaultValue : element.getAsInt();
    }

    // Default-argument bridge: mask bit 2 selects the default value 0.
    public static int getIntOrDefault(JsonObject jsonObject, String key, int defaultValue, int mask, Object marker) {
        // With mask 2 this returns getIntOrDefault(jsonObject, key, 0), whatever defaultValue
        // holds; with mask 0 the given default is kept.
        return getIntOrDefault(jsonObject, key, (mask & 2) != 0 ? 0 : defaultValue);
    }

    public static void addInt(JsonObject jsonObject, String key, int value) {
        // Replaces any value already stored under key.
        jsonObject.addProperty(key, value);
    }
}
