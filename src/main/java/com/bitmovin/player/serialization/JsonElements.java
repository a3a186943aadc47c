/*
 * Fetches a JSON object member that must exist. A missing key raises a JsonParseException that
 * names the key, so adapters fail the parse instead of passing null on.
 */
package com.bitmovin.player.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import kotlin.jvm.internal.Intrinsics;

public final class JsonElements {
    public static final JsonElement getRequiredElement(JsonObject jsonObject, String str) {
        return requireElement(jsonObject, str);
    }

    private static final JsonElement requireElement(JsonObject jsonObject, String str) {
        JsonElement jsonElement = jsonObject.get(str);
        // Only an absent key is rejected; a key whose value is JSON null yields JsonNull, which is
        // returned.
        if (jsonElement != null) {
            return jsonElement;
        }
        throw new JsonParseException(Intrinsics.stringPlus("Could not find required field ", str));
    }
}
