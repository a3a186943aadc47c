/*
 * Converts RemoteControlConfig to a flat JSON object and back. Serialization writes
 * receiverStylesheetUrl under its own key and spreads each customReceiverConfig entry as a sibling
 * string property. Deserialization reverses this by treating every key other than
 * receiverStylesheetUrl as a custom entry. The custom keys therefore share one namespace with the
 * stylesheet key.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.api.casting.RemoteControlConfig;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class RemoteControlConfigAdapter implements JsonDeserializer<RemoteControlConfig>, JsonSerializer<RemoteControlConfig> {
    @Override // com.google.gson.JsonSerializer
    public JsonElement serialize(RemoteControlConfig remoteControlConfig, Type type, JsonSerializationContext jsonSerializationContext) {
        return serializeConfig(remoteControlConfig, type, jsonSerializationContext);
    }

    public JsonElement serializeConfig(RemoteControlConfig remoteControlConfig, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject jsonObject = new JsonObject();
        // A null URL is left out entirely rather than written as a JSON null.
        if (remoteControlConfig.getReceiverStylesheetUrl() != null) {
            jsonObject.addProperty("receiverStylesheetUrl", remoteControlConfig.getReceiverStylesheetUrl());
        }
        Map<String, String> customReceiverConfig = remoteControlConfig.getCustomReceiverConfig();
        // Without a custom map the object holds at most the stylesheet URL, giving either
        // {"receiverStylesheetUrl":"..."} or {}.
        if (customReceiverConfig == null) {
            return jsonObject;
        }
        for (Map.Entry<String, String> entry : customReceiverConfig.entrySet()) {
            // Entries are added in the map's iteration order, and addProperty writes a null value
            // as a JSON null property.
            jsonObject.addProperty(entry.getKey(), entry.getValue());
        }
        return jsonObject;
    }

    @Override // com.google.gson.JsonDeserializer
    public RemoteControlConfig deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return deserializeConfig(jsonElement, type, jsonDeserializationContext);
    }

    public RemoteControlConfig deserializeConfig(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        RemoteControlConfig remoteControlConfig = new RemoteControlConfig();
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        if (asJsonObject.has("receiverStylesheetUrl")) {
            // getAsJsonPrimitive needs a primitive value here.
            remoteControlConfig.setReceiverStylesheetUrl(asJsonObject.getAsJsonPrimitive("receiverStylesheetUrl").getAsString());
        }
        Map<String, String> map = new HashMap<>();
        for (String key : asJsonObject.keySet()) {
            if (!key.equals("receiverStylesheetUrl")) {
                // Each remaining key must hold a primitive, and getAsString turns numbers and
                // booleans into text. For example,
                // {"receiverStylesheetUrl":"a.css","theme":"dark","n":3} yields the URL "a.css"
                // and the custom map {theme=dark, n=3}.
                map.put(key, asJsonObject.getAsJsonPrimitive(key).getAsString());
            }
        }
        // An object that holds only the stylesheet key, or nothing at all, leaves the custom
        // config unset rather than setting an empty map.
        if (map.size() > 0) {
            remoteControlConfig.setCustomReceiverConfig(map);
        }
        return remoteControlConfig;
    }
}
