/*
 * Converts a thumbnail to and from a flat JSON object holding start and end times, an image URL,
 * text and the x, y, w and h integers.
 */
package com.bitmovin.player.json;

import android.net.Uri;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class ThumbnailAdapter implements JsonDeserializer<Thumbnail>, JsonSerializer<Thumbnail> {
    @Override // com.google.gson.JsonDeserializer
    public Thumbnail deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        double asDouble = asJsonObject.get("start").getAsDouble();
        double asDouble2 = asJsonObject.get("end").getAsDouble();
        // start, end, url and text are read directly, so each must be present or the lookup
        // throws. x, y, w and h go through JsonExtensions.getIntOrDefault.
        return new Thumbnail(asDouble, asDouble2, JsonExtensions.getIntOrDefault(asJsonObject, "x", 0, 2, null), JsonExtensions.getIntOrDefault(asJsonObject, "y", 0, 2, null), JsonExtensions.getIntOrDefault(asJsonObject, "w", 0, 2, null), JsonExtensions.getIntOrDefault(asJsonObject, "h", 0, 2, null), Uri.parse(asJsonObject.get("url").getAsString()), asJsonObject.get("text").getAsString());
    }

    @Override // com.google.gson.JsonSerializer
    public JsonObject serialize(Thumbnail thumbnail, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject jsonObject = new JsonObject();
        // Writes the same keys the deserializer reads, with width under "w" and height under "h",
        // so output reads back into an equal set of values.
        jsonObject.addProperty("start", Double.valueOf(thumbnail.getStart()));
        jsonObject.addProperty("end", Double.valueOf(thumbnail.getEnd()));
        jsonObject.addProperty("url", thumbnail.getUri().toString());
        jsonObject.addProperty("text", thumbnail.getText());
        JsonExtensions.addInt(jsonObject, "x", thumbnail.getX());
        JsonExtensions.addInt(jsonObject, "y", thumbnail.getY());
        JsonExtensions.addInt(jsonObject, "w", thumbnail.getWidth());
        JsonExtensions.addInt(jsonObject, "h", thumbnail.getHeight());
        return jsonObject;
    }
}
