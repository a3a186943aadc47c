package com.bitmovin.player.json;

import com.bitmovin.player.media.subtitle.vtt.VttProperties;
import com.bitmovin.player.subtitlejson.VttPropertiesSerializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Serialize-only adapter. VttProperties is not read back through this class.
 */
public final class VttPropertiesAdapter implements JsonSerializer<VttProperties> {
    @Override // com.google.gson.JsonSerializer
    public JsonElement serialize(VttProperties vttProperties, Type type, JsonSerializationContext jsonSerializationContext) {
        // All field mapping is delegated to VttPropertiesSerializer, and the context is passed along for
        // nested values.
        return VttPropertiesSerializer.serializeVttProperties(jsonSerializationContext, vttProperties);
    }
}
