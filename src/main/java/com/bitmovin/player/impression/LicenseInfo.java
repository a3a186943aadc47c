/*
 * Immutable license payload that Gson serializes through the @SerializedName keys. isEnabled is
 * kept only locally. The type field is fixed to "android" whatever the caller passes.
 */
package com.bitmovin.player.impression;

import com.google.gson.annotations.SerializedName;

public final class LicenseInfo {
    @SerializedName("version")
    private final String version;
    @SerializedName("domain")
    private final String domain;
    @SerializedName("key")
    private final String key;
    @SerializedName("timestamp")
    private final Long timestamp;
    @SerializedName("platform")
    private final String platform;
    /**
     * transient, so Gson neither writes nor reads this flag. It is only reachable through
     * isEnabled().
     */
    private final transient boolean isEnabled;
    @SerializedName("type")
    private final String type;

    public LicenseInfo(String version, String domain, String key, Long timestamp, String platform,
            boolean isEnabled) {
        this.version = version;
        this.domain = domain;
        this.key = key;
        this.timestamp = timestamp;
        this.platform = platform;
        this.isEnabled = isEnabled;
        // Set to a constant rather than taken from a parameter, and no getter exposes it.
        this.type = "android";
    }

    public String getDomain() {
        return domain;
    }

    public String getKey() {
        return key;
    }

    public String getPlatform() {
        return platform;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
