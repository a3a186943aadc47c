/*
 * Writes a warning code as its bare integer value and reads it back by looking the integer up
 * through WarningCode.Companion.fromValue.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.api.deficiency.WarningCode;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class WarningCodeAdapter implements JsonDeserializer<WarningCode>, JsonSerializer<WarningCode> {
    @Override // com.google.gson.JsonSerializer
    public JsonElement serialize(WarningCode warningCode, Type type, JsonSerializationContext jsonSerializationContext) {
        return new JsonPrimitive(Integer.valueOf(warningCode.getValue()));
    }

    @Override // com.google.gson.JsonDeserializer
    public WarningCode deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // getAsInt throws when the element is not a number or a string holding a number.
        return WarningCode.Companion.fromValue(jsonElement.getAsInt());
    }
}
