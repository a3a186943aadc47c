/*
 * Reads a JSON method-callback message into a CastMethodCallback. The request under
 * "methodCallData" is deserialized first because its method name is the key for looking up a
 * CastMethodSpec in CastRegistry.castMethods. That spec's result type then decides how
 * "returnValue" is deserialized, so the steps must run in this order: request, lookup, return
 * value.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.cast2.CastMethodCallback;
import com.bitmovin.player.cast2.CastMethodSpec;
import com.bitmovin.player.cast2.CastMethodRequest;
import com.bitmovin.player.cast2.CastRegistry;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CastMethodCallbackAdapter implements JsonDeserializer<CastMethodCallback> {
    @Override // com.google.gson.JsonDeserializer
    public CastMethodCallback deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return deserializeMethodCall(jsonElement, type, jsonDeserializationContext);
    }

    public CastMethodCallback deserializeMethodCall(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        if (!asJsonObject.has("methodCallData")) {
            throw new JsonParseException("Could not find methodCallData");
        }
        // Deserializing the request before the other checks yields the method name that serves as
        // the registry key.
        CastMethodRequest castMethodRequest = (CastMethodRequest) jsonDeserializationContext.deserialize(asJsonObject.get("methodCallData"), CastMethodRequest.class);
        CastMethodSpec castMethodSpec = CastRegistry.castMethods.get(castMethodRequest.getMethodName());
        // A name absent from the registry throws before returnValue is read, so an unknown method
        // fails even when returnValue is present.
        if (castMethodSpec == null) {
            throw new JsonParseException("Unsupported method callback");
        }
        if (!asJsonObject.has("returnValue")) {
            throw new JsonParseException("Could not find returnValue");
        }
        // The Java type of the return value comes from the spec; for example, a spec whose result
        // type is Double turns "returnValue": 2.5 into a Double.
        return new CastMethodCallback(castMethodRequest, jsonDeserializationContext.deserialize(asJsonObject.get("returnValue"), castMethodSpec.getResultType()));
    }
}
