/*
 * Gson deserializer that reads offline content stored in the older v2 layout and builds an
 * OfflineContent from it. The content id and root folder are read as plain strings. The nested
 * source config is decoded by the injected deserializer. The untyped deserialize entry point only
 * forwards to deserializeOfflineContent.
 */
package com.bitmovin.player.json.compatibility;

import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.serialization.JsonElements;
import com.bitmovin.player.offline.OfflineContent;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

public final class V2OfflineContentAdapter implements JsonDeserializer {
    /**
     * Decodes the nested source config object stored under key "a".
     */
    private final JsonDeserializer<SourceConfig> sourceConfigDeserializer;

    public V2OfflineContentAdapter(JsonDeserializer<SourceConfig> sourceConfigDeserializer) {
        Intrinsics.checkNotNullParameter(sourceConfigDeserializer, "sourceConfigDeserializer");
        this.sourceConfigDeserializer = sourceConfigDeserializer;
    }

    public OfflineContent deserializeOfflineContent(JsonElement json, Type type, JsonDeserializationContext context) {
        Intrinsics.checkNotNullParameter(json, "json");
        JsonObject config = json.getAsJsonObject();
        OfflineContent.Companion companion = OfflineContent.Companion;
        Intrinsics.checkNotNullExpressionValue(config, "");
        // v2 offline content was stored with shortened keys
        String contentId = JsonElements.getRequiredElement(config, "c").getAsString();
        Intrinsics.checkNotNullExpressionValue(contentId, "getOrThrow(CONTENT_ID_OBFUSCATED).asString");
        String rootFolder = JsonElements.getRequiredElement(config, "b").getAsString();
        Intrinsics.checkNotNullExpressionValue(rootFolder, "getOrThrow(ROOT_FOLDER_OBFUSCATED).asString");
        // SourceConfig.class names the target type for the delegate, and the Gson context is
        // passed through so that adapters registered there apply to nested values.
        SourceConfig sourceConfig = sourceConfigDeserializer.deserialize(
                JsonElements.getRequiredElement(config, "a"), SourceConfig.class, context);
        Intrinsics.checkNotNullExpressionValue(sourceConfig, "sourceConfigDeserializer\u2026    context\n            )");
        return companion.create(contentId, rootFolder, sourceConfig);
    }

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // The class implements the raw JsonDeserializer, so this override returns Object and
        // carries no type information of its own.
        return deserializeOfflineContent(json, type, context);
    }
}
