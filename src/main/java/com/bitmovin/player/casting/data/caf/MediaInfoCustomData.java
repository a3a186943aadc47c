/*
 * Bundles a CafDrmConfig, a metadata map and CafSourceOptions into one object whose field names
 * become the keys of the serialised custom data. Each part is stored as given and may be null.
 */
package com.bitmovin.player.casting.data.caf;

import java.util.Map;

/**
 * The custom data a load request hands a V3 cast receiver: DRM, the source's metadata and its
 * request options. Serialised with Gson.
 */
public final class MediaInfoCustomData {
    private final CafDrmConfig drm;
    private final Map<String, String> metadata;
    private final CafSourceOptions options;

    public MediaInfoCustomData(CafDrmConfig drm, Map<String, String> metadata, CafSourceOptions options) {
        this.drm = drm;
        this.metadata = metadata;
        this.options = options;
    }
}
