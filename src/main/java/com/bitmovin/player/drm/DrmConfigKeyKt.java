/*
 * Converts a DrmConfig into the DrmConfigKey used by the session manager cache.
 */
package com.bitmovin.player.drm;

import com.bitmovin.player.api.drm.DrmConfig;

public final class DrmConfigKeyKt {
    public static final DrmConfigKey toDrmConfigKey(DrmConfig drmConfig) {
        return createDrmConfigKey(drmConfig);
    }

    private static final DrmConfigKey createDrmConfigKey(DrmConfig drmConfig) {
        // The key copies only the UUID, license URL and keep-alive flag from the config.
        return new DrmConfigKey(drmConfig.getUuid(), drmConfig.getLicenseUrl(), drmConfig.getShouldKeepDrmSessionsAlive());
    }
}
