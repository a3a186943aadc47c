/*
 * Converts a thumbnail track to and from JSON, where reading keeps only the URL. Writing adds id,
 * label and default, which parseThumbnailTrack ignores, so those three are lost on a round trip.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ThumbnailTrackAdapter implements JsonDeserializer, JsonSerializer {

    public ThumbnailTrack parseThumbnailTrack(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        // "url" must be present; get returns null for a missing key and the chained call then
        // throws.
        String url = jsonObject.get("url").getAsJsonPrimitive().getAsString();
        return new ThumbnailTrack(url);
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseThumbnailTrack(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // The raw serializer interface forces a cast, which throws ClassCastException for anything
        // but a ThumbnailTrack.
        return toJson((ThumbnailTrack)src, typeOfSrc, context);
    }

    public JsonElement toJson(ThumbnailTrack thumbnailTrack, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("url", thumbnailTrack.getUrl());
        jsonObject.addProperty("id", thumbnailTrack.getId());
        jsonObject.addProperty("label", thumbnailTrack.getLabel());
        jsonObject.addProperty("default", thumbnailTrack.isDefault());

        return jsonObject;
    }
}
