/*
 * Stand-in for ExoPlayer's drm.FrameworkMediaDrm (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.drm;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The device's media DRM for a scheme; here it keeps its properties and decrypts nothing. */
public final class FrameworkMediaDrm implements ExoMediaDrm {
    private final UUID uuid;
    private final Map<String, String> properties = new HashMap<>();

    private FrameworkMediaDrm(UUID uuid) {
        this.uuid = uuid;
    }

    public static FrameworkMediaDrm newInstance(UUID uuid) throws UnsupportedDrmException {
        // This stub accepts every non-null UUID; ExoPlayer's throws UnsupportedDrmException when
        // the device's MediaDrm cannot open the scheme.
        if (uuid == null) throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
        return new FrameworkMediaDrm(uuid);
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public void setPropertyString(String propertyName, String value) {
        properties.put(propertyName, value);
    }

    @Override
    public String getPropertyString(String propertyName) {
        return properties.get(propertyName);
    }

    @Override
    public void release() {
        properties.clear();
    }
}
