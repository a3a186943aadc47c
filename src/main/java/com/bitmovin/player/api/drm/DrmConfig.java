/*
 * Abstract base for DRM settings. Subclasses such as ClearKeyConfig fix the system id and licence
 * URL through the protected constructor, while the headers and the keep-alive switch stay settable
 * afterwards.
 */
package com.bitmovin.player.api.drm;

import java.util.Map;
import java.util.UUID;

/**
 * DRM of a source: the DRM system, the licence URL and the headers sent with licence requests.
 */
public abstract class DrmConfig {
    /**
     * Final, so the URL and system id never change after construction; ClearKeyConfig's key form
     * passes null for the URL.
     */
    private final String licenseUrl;
    private final UUID uuid;
    /**
     * Null until set, and stored as the caller's map itself.
     */
    private Map<String, String> httpHeaders;
    /**
     * False until set.
     */
    private boolean shouldKeepDrmSessionsAlive;

    protected DrmConfig(String licenseUrl, UUID uuid) {
        this.licenseUrl = licenseUrl;
        this.uuid = uuid;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public UUID getUuid() {
        return uuid;
    }

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    public void setHttpHeaders(Map<String, String> httpHeaders) {
        this.httpHeaders = httpHeaders;
    }

    public boolean getShouldKeepDrmSessionsAlive() {
        return shouldKeepDrmSessionsAlive;
    }

    public void setShouldKeepDrmSessionsAlive(boolean shouldKeepDrmSessionsAlive) {
        this.shouldKeepDrmSessionsAlive = shouldKeepDrmSessionsAlive;
    }
}
