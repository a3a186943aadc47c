/*
 * Value key that identifies a DRM setup by scheme UUID, license URL and keep-alive flag, used to
 * look up cached session managers. equals and hashCode cover all three fields, so two configs with
 * the same UUID and URL but different flags give distinct keys.
 */
package com.bitmovin.player.drm;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

final class DrmConfigKey {
    private final UUID uuid;
    private final String licenseUrl;
    private final boolean shouldKeepDrmSessionsAlive;

    /**
     * Creates new [DrmConfigKey].
     *
     * @param uuid                       UUID of the protection scheme
     * @param licenseUrl                 license server URL
     * @param shouldKeepDrmSessionsAlive whether DRM sessions should be kept alive
     */
    public DrmConfigKey(UUID uuid, String licenseUrl, boolean shouldKeepDrmSessionsAlive) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        this.uuid = uuid;
        // The license URL may be null; equals and hashCode both handle null.
        this.licenseUrl = licenseUrl;
        this.shouldKeepDrmSessionsAlive = shouldKeepDrmSessionsAlive;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DrmConfigKey)) return false;
        DrmConfigKey key = (DrmConfigKey) other;
        if (!Intrinsics.areEqual(uuid, key.uuid)) return false;
        if (!Intrinsics.areEqual(licenseUrl, key.licenseUrl)) return false;
        return shouldKeepDrmSessionsAlive == key.shouldKeepDrmSessionsAlive;
    }

    @Override
    public int hashCode() {
        int result = uuid.hashCode();
        // Hash example: a null URL contributes 0, so the result is 31 times the UUID hash, then
        // times 31 again, plus 1 if the flag is true.
        result = 31 * result + (licenseUrl == null ? 0 : licenseUrl.hashCode());
        result = 31 * result + (shouldKeepDrmSessionsAlive ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DrmConfigKey(uuid=" + uuid +
                ", licenseUrl=" + licenseUrl +
                ", shouldKeepDrmSessionsAlive=" + shouldKeepDrmSessionsAlive + ")";
    }
}
