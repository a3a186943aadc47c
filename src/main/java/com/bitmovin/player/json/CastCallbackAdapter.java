/*
 * Turns a JSON cast message into a CastCallback. It reads an integer "type" field and a "data"
 * field, then hands the data to the Gson context with a target class chosen by the type.
 * deserialize only forwards to deserializeMessage, so both accept the same input and throw the
 * same errors. A missing field, an unknown type, or data that deserializes to null each ends in a
 * JsonParseException rather than a partial result.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.cast2.CastCallback;
import com.bitmovin.player.cast2.CastEventCallback;
import com.bitmovin.player.cast2.CastMethodCallback;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CastCallbackAdapter implements JsonDeserializer<CastCallback> {
    @Override // com.google.gson.JsonDeserializer
    public CastCallback deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return deserializeMessage(jsonElement, type, jsonDeserializationContext);
    }

    public CastCallback deserializeMessage(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        Object objDeserialize;
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        // Both fields are checked before the dispatch below; getAsJsonObject throws if the element
        // is not a JSON object at all.
        if (!asJsonObject.has("type")) {
            throw new JsonParseException("Could not find type");
        }
        int asInt = asJsonObject.get("type").getAsInt();
        if (!asJsonObject.has("data")) {
            throw new JsonParseException("Could not find data");
        }
        // Type 0 maps to PlayerState, 1 to CastEventCallback and 2 to CastMethodCallback. For
        // example, {"type":1,"data":{...}} yields a CastCallback holding 1 and a
        // CastEventCallback, while a type of 3 is rejected.
        if (asInt == 0) {
            objDeserialize = jsonDeserializationContext.deserialize(asJsonObject.get("data"), PlayerState.class);
        } else if (asInt == 1) {
            objDeserialize = jsonDeserializationContext.deserialize(asJsonObject.get("data"), CastEventCallback.class);
        } else if (asInt == 2) {
            objDeserialize = jsonDeserializationContext.deserialize(asJsonObject.get("data"), CastMethodCallback.class);
        } else {
            throw new JsonParseException("Invalid message type");
        }
        // A JSON null under "data" makes the context return null, which ends here as "Invalid
        // message data".
        if (objDeserialize != null) {
            return new CastCallback(asInt, objDeserialize);
        }
        throw new JsonParseException("Invalid message data");
    }
}
