/*
 * Maps ErrorCode to and from a bare JSON integer. Serializing writes errorCode.getValue() as a
 * number, and deserializing passes the element's int to ErrorCode.Companion.fromValue. The
 * interface methods only forward to the named helpers, so a round trip gives back the same code
 * whenever fromValue inverts getValue.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.api.deficiency.ErrorCode;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class ErrorCodeAdapter implements JsonDeserializer<ErrorCode>, JsonSerializer<ErrorCode> {
    public ErrorCode deserializeErrorCode(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // getAsInt needs a numeric primitive here; what comes back for a number with no matching
        // code is decided by ErrorCode.fromValue.
        return ErrorCode.Companion.fromValue(jsonElement.getAsInt());
    }

    @Override // com.google.gson.JsonDeserializer
    public ErrorCode deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return deserializeErrorCode(jsonElement, type, jsonDeserializationContext);
    }

    public JsonElement serializeErrorCode(ErrorCode errorCode, Type type, JsonSerializationContext jsonSerializationContext) {
        // The code is written as a plain number rather than an object, so a code whose value is
        // 1001 serializes to 1001.
        return new JsonPrimitive(Integer.valueOf(errorCode.getValue()));
    }

    @Override // com.google.gson.JsonSerializer
    public JsonElement serialize(ErrorCode errorCode, Type type, JsonSerializationContext jsonSerializationContext) {
        return serializeErrorCode(errorCode, type, jsonSerializationContext);
    }
}
