/*
 * Holds the DRM settings as final fields that Gson writes out under their field names. Nothing in
 * the class reads them back, and the headers map is kept as given, not copied, so later changes to
 * it still show when the object is serialised.
 */
package com.bitmovin.player.casting.data.caf;

import com.bitmovin.player.drm.DrmType;

import java.util.Map;

/**
 * The DRM part of the custom data a cast load request carries: the system, the licence URL, the
 * headers of licence requests and whether they go with credentials. Serialised with Gson.
 */
public final class CafDrmConfig {
    private final DrmType protectionSystem;
    private final String licenseUrl;
    private final Map<String, String> headers;
    private final boolean withCredentials;

    public CafDrmConfig(DrmType protectionSystem, String licenseUrl, Map<String, String> headers, boolean withCredentials) {
        this.protectionSystem = protectionSystem;
        this.licenseUrl = licenseUrl;
        this.headers = headers;
        this.withCredentials = withCredentials;
    }
}
