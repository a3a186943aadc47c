/*
 * Converts source configurations to and from Gson JSON trees, acting as both deserializer and
 * serializer. Reading takes the stream URL and type from the first of the dash, hls, smooth or
 * progressive keys. When Gson asks for OfflineSourceConfig it builds an offline config instead. It
 * then applies the optional poster, title, description, VR, thumbnail, metadata and Widevine DRM
 * fields. Writing uses the same key names and hands the VR, thumbnail, metadata and offline values
 * to the Gson context.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.drm.WidevineConfig;
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack;
import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.api.vr.VrConfig;
import com.bitmovin.player.api.vr.VrContentType;
import com.bitmovin.player.download.OfflineConfigFiles;
import com.google.android.exoplayer2.C;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the raw Gson interfaces, so deserialize returns Object and serialize accepts any
 * Object and casts it to SourceConfig, throwing ClassCastException for other types.
 */
public class SourceConfigAdapter implements JsonDeserializer, JsonSerializer {

    /**
     * Handle JSON fields: "dash", "hls", "progressive", "smooth", "vr", "poster"/"options(.persistentPoster)", "drm", "metadata"
     *
     * drm supports values: "widevine"
     */
    public SourceConfig parseSourceConfig(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        SourceConfig config;
        JsonObject jsonObject = json.getAsJsonObject();

        String url;
        SourceType sourceType;

        // The keys are tested in a fixed order, so an object holding both "hls" and "progressive"
        // becomes an Hls source with the hls URL. An object with none of the four keys is
        // rejected.
        if (jsonObject.has("dash")) {
            url = jsonObject.getAsJsonPrimitive("dash").getAsString();
            sourceType = SourceType.Dash;
        } else if (jsonObject.has("hls")) {
            url = jsonObject.getAsJsonPrimitive("hls").getAsString();
            sourceType = SourceType.Hls;
        } else if (jsonObject.has("smooth")) {
            url = jsonObject.getAsJsonPrimitive("smooth").getAsString();
            sourceType = SourceType.Smooth;
        } else if (jsonObject.has("progressive")) {
            url = jsonObject.getAsJsonPrimitive("progressive").getAsString();
            sourceType = SourceType.Progressive;
        } else {
            throw new JsonParseException("No source is provided");
        }

        // The match is on the exact requested type: only a request for OfflineSourceConfig itself
        // reads the offline fields; any other type yields a plain SourceConfig.
        if (typeOfT.equals(OfflineSourceConfig.class)) {
            config = createOfflineConfig(context, jsonObject, url, sourceType);
        } else {
            config = new SourceConfig(url, sourceType);
        }

        if (jsonObject.has("poster")) {
            config.setPosterSource(jsonObject.getAsJsonPrimitive("poster").getAsString());
        }

        // persistentPoster is read whether or not a poster is present, although toJson writes the
        // options object only together with a poster.
        if (jsonObject.has("options")) {
            JsonObject options = jsonObject.getAsJsonObject("options");
            if (options.has("persistentPoster")) {
                config.setPosterPersistent(options.getAsJsonPrimitive("persistentPoster").getAsBoolean());
            }
        }

        if (jsonObject.has("title")) {
            config.setTitle(jsonObject.getAsJsonPrimitive("title").getAsString());
        }

        if (jsonObject.has("description")) {
            config.setDescription(jsonObject.getAsJsonPrimitive("description").getAsString());
        }

        if (jsonObject.has("vr")) {
            // Deserialized through the context so Gson's registered handling for VrConfig applies;
            // a null result leaves the config's VR setting as constructed.
            VrConfig vrConfig = context.deserialize(jsonObject.get("vr"), VrConfig.class);
            if (vrConfig != null) {
                config.setVrConfig(vrConfig);
            }
        }

        if (jsonObject.has("thumbnailTrack")) {
            // Unlike VR, the result is passed on without a null check.
            config.setThumbnailTrack(context.deserialize(jsonObject.get("thumbnailTrack"), ThumbnailTrack.class));
        }

        if (jsonObject.has("metadata")) {
            Map<String, String> metadata = new HashMap<>();
            JsonObject metadataObj = jsonObject.get("metadata").getAsJsonObject();

            for (Map.Entry<String, JsonElement> entry : metadataObj.entrySet()) {
                // Each value goes through getAsString, so numbers and booleans are stored as their
                // text, while a nested object value makes Gson throw.
                metadata.put(entry.getKey(), entry.getValue().getAsString());
            }

            config.setMetadata(metadata);
        }

        // Only the "widevine" entry is read; any other key inside "drm", including "playready"
        // written by drmToJson, is ignored on reading.
        if (jsonObject.has("drm")) {
            JsonObject drmObject = jsonObject.getAsJsonObject("drm");

            // Widevine
            if (drmObject.has("widevine")) {
                JsonObject widevineObject = drmObject.getAsJsonObject("widevine");
                // LA_URL must be present whenever a widevine object is given, since its primitive
                // is dereferenced directly.
                String laUrl = widevineObject.getAsJsonPrimitive("LA_URL").getAsString();
                DrmConfig drmConfig = new WidevineConfig(laUrl);

                if (widevineObject.has("headers")) {
                    drmConfig.setHttpHeaders(parseHeaders(widevineObject));
                }

                config.setDrmConfig(drmConfig);
            }
        }

        return config;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The JsonParseException for a missing source propagates from here to the Gson caller.
        return parseSourceConfig(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return toJson((SourceConfig)src, typeOfSrc, context);
    }

    /**
     * Returns false when the key is absent, so offline JSON without it is not restricted to
     * offline playback.
     */
    private static boolean readRestrictToOffline(JsonObject jsonObject) {
        boolean restrictToOffline = false;

        if (jsonObject.has("restrict_to_offline")) {
            restrictToOffline = jsonObject.getAsJsonPrimitive("restrict_to_offline").getAsBoolean();
        }

        return restrictToOffline;
    }

    /**
     * Expects "headers" to be an array of objects, each with string "name" and "value", the shape
     * drmToJson writes.
     */
    private HashMap<String, String> parseHeaders(JsonObject widevine) {
        JsonArray headers = widevine.getAsJsonArray("headers");
        HashMap<String, String> headersMap = new HashMap<String, String>();
        for (JsonElement element : headers) {
            JsonObject headerObject = element.getAsJsonObject();

            String name = headerObject.getAsJsonPrimitive("name").getAsString();
            String value = headerObject.getAsJsonPrimitive("value").getAsString();

            // Entries with an empty name are dropped; when two entries share a name, the later
            // value replaces the earlier one in the map.
            if (name == null || name.isEmpty() || value == null) {
                continue;
            }

            headersMap.put(name, value);
        }
        return headersMap;
    }

    public JsonElement toJson(SourceConfig config, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();

        // Writes exactly one source key, named after the type, so the reader's key priority
        // recovers the same type.
        switch (config.getType()) {
            case Dash:
                jsonObject.addProperty("dash", config.getUrl());
                break;
            case Hls:
                jsonObject.addProperty("hls", config.getUrl());
                break;
            case Smooth:
                jsonObject.addProperty("smooth", config.getUrl());
                break;
            case Progressive:
                jsonObject.addProperty("progressive", config.getUrl());
            default:
                break;
        }

        // Poster and options are written together, so a config without a poster emits no
        // persistentPoster value.
        if (config.getPosterSource() != null && config.getPosterSource()!= null) {
            jsonObject.addProperty("poster", config.getPosterSource());

            JsonObject optionsObject = new JsonObject();
            optionsObject.addProperty("persistentPoster", config.isPosterPersistent());
            jsonObject.add("options", optionsObject);
        }

        if (config.getTitle() != null) {
            jsonObject.addProperty("title", config.getTitle());
        }

        if (config.getDescription() != null) {
            jsonObject.addProperty("description", config.getDescription());
        }

        ThumbnailTrack thumbnailTrack = config.getThumbnailTrack();
        if (thumbnailTrack != null) {
            jsonObject.add("thumbnailTrack", context.serialize(thumbnailTrack));
        }

        if (config.getDrmConfig() != null) {
            // The single DRM config is wrapped in a one-element list to reuse the list-based
            // drmToJson.
            List<DrmConfig> drmConfigs = new ArrayList<>();
            drmConfigs.add(config.getDrmConfig());
            jsonObject.add("drm", drmToJson(drmConfigs));
        }

        if (config.getVrConfig() != null) {
            VrConfig vrConfig = config.getVrConfig();
            // VR is omitted when its content type is None, so reading such JSON leaves VR at the
            // SourceConfig default.
            if (vrConfig.getVrContentType() != VrContentType.None) {
                jsonObject.add("vr", context.serialize(vrConfig));
            }
        }

        if (config.getMetadata() != null) {
            jsonObject.add("metadata", context.serialize(config.getMetadata()));
        }

        // Offline fields use the keys createOfflineConfig reads: drm_key, cache_dir, state_file
        // and restrict_to_offline.
        if (config instanceof OfflineSourceConfig) {
            OfflineSourceConfig offlineConfig = (OfflineSourceConfig)config;
            byte[] drmKey = offlineConfig.getDrmId();
            // The cache directory and state file are derived from the config by OfflineConfigFiles
            // rather than read from fields here.
            File cacheDir = OfflineConfigFiles.getCacheDirectory(offlineConfig);
            File stateFile = OfflineConfigFiles.getTrackStateFile(offlineConfig);
            boolean restrictToOffline = offlineConfig.isRestrictToOffline();

            jsonObject.add("drm_key", context.serialize(drmKey));
            jsonObject.add("cache_dir", context.serialize(cacheDir));
            jsonObject.add("state_file", context.serialize(stateFile));
            jsonObject.add("restrict_to_offline", context.serialize(restrictToOffline));
        }

        return jsonObject;
    }

    /**
     * Builds one object keyed by DRM name, each holding LA_URL and, when there are headers, a
     * headers array.
     */
    private JsonObject drmToJson(List<DrmConfig> drmConfigs) {
        JsonObject drmJson = new JsonObject();

        for (DrmConfig config : drmConfigs) {
            String key = null;

            // Both UUID checks run; a config matching the PlayReady constant ends with key
            // "playready".
            if (config.getUuid() == WidevineConfig.UUID) {
                key = "widevine";
            }

            if (config.getUuid() == C.PLAYREADY_UUID) {
                key = "playready";
            }

            // Configs with no recognized UUID or no license URL produce no entry, so the drm
            // object can be empty.
            if (key == null || config.getLicenseUrl() == null) {
                continue;
            }

            JsonObject drmEntryJson = new JsonObject();
            drmEntryJson.addProperty("LA_URL", config.getLicenseUrl());

            // An empty or null header map writes no "headers" key at all.
            if (config.getHttpHeaders() != null && config.getHttpHeaders().size() > 0) {
                JsonArray headersJson = new JsonArray();

                for (Map.Entry<String, String> entry : config.getHttpHeaders().entrySet()) {
                    JsonObject headerJson = new JsonObject();
                    headerJson.addProperty("name", entry.getKey());
                    headerJson.addProperty("value", entry.getValue());
                    headersJson.add(headerJson);
                }

                drmEntryJson.add("headers", headersJson);
            }

            drmJson.add(key, drmEntryJson);
        }

        return drmJson;
    }

    /**
     * Each missing offline field becomes null, or false for restrict_to_offline; the last
     * constructor argument is always passed as null.
     */
    private static OfflineSourceConfig createOfflineConfig(JsonDeserializationContext context, JsonObject jsonObject, String url, SourceType sourceType) {
        byte[] drmKey = readDrmKey(context, jsonObject);
        File cacheDir = readCacheDir(context, jsonObject);
        File stateFile = readStateFile(context, jsonObject);
        boolean restrictToOffline = readRestrictToOffline(jsonObject);

        return new OfflineSourceConfig(url, sourceType, drmKey, cacheDir, stateFile, restrictToOffline, null);
    }

    /**
     * Returns null when "drm_key" is absent; otherwise the context turns the JSON into a byte
     * array.
     */
    private static byte[] readDrmKey(JsonDeserializationContext context, JsonObject jsonObject) {
        byte[] drmKey = null;
        if (jsonObject.has("drm_key")) {
            drmKey = context.deserialize(jsonObject.get("drm_key"),  byte[].class);
        }
        return drmKey;
    }

    /**
     * Returns null when "cache_dir" is absent; otherwise the context converts the JSON value to a
     * File.
     */
    private static File readCacheDir(JsonDeserializationContext context, JsonObject jsonObject) {
        File cacheDir = null;
        if (jsonObject.has("cache_dir")) {
            cacheDir = context.deserialize(jsonObject.get("cache_dir"),  File.class);
        }
        return cacheDir;
    }

    /**
     * Returns null when "state_file" is absent; otherwise the context converts the JSON value to a
     * File.
     */
    private static File readStateFile(JsonDeserializationContext context, JsonObject jsonObject) {
        File stateFile = null;
        if (jsonObject.has("state_file")) {
            stateFile = context.deserialize(jsonObject.get("state_file"),  File.class);
        }
        return stateFile;
    }
}
