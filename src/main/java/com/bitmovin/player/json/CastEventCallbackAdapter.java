/*
 * Gson deserializer that turns a cast message into a CastEventCallback. It looks up the payload
 * class registered for the event name, then has the context parse the payload into that class.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.cast2.CastEventCallback;
import com.bitmovin.player.cast2.CastEventSpec;
import com.bitmovin.player.cast2.CastRegistry;
import com.bitmovin.player.events.TimestampedEvent;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a cast event of the form {"eventType": name, "eventPayload": ...}; the event class comes
 * from the name's entry in CastRegistry.castEvents.
 */
public class CastEventCallbackAdapter implements JsonDeserializer<CastEventCallback> {
    @Override
    public CastEventCallback deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
        JsonObject json = jsonElement.getAsJsonObject();
        // Checks run in order: eventType present, name registered, payload present. Each failure
        // throws JsonParseException, so an unknown name is reported even when the payload is also
        // missing.
        if (!json.has("eventType")) {
            throw new JsonParseException("Could not find eventType");
        }
        String eventType = json.get("eventType").getAsString();
        CastEventSpec spec = CastRegistry.castEvents.get(eventType);
        if (spec == null) {
            throw new JsonParseException("Unsupported event callback");
        }
        if (!json.has("eventPayload")) {
            throw new JsonParseException("Could not find eventPayload");
        }
        // The payload is parsed as the registered type, so an eventType of n yields an event of
        // the class that CastRegistry lists for n.
        TimestampedEvent payload = context.deserialize(json.get("eventPayload"), spec.getEventType());
        return new CastEventCallback<>(eventType, payload);
    }
}
