/*
 * Stand-in for ExoPlayer's drm.ExoMediaDrm (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.drm;

import java.util.UUID;

/** A media DRM instance of one scheme. */
public interface ExoMediaDrm {
    void setPropertyString(String propertyName, String value);

    String getPropertyString(String propertyName);

    void release();

    /** Gives the media DRM of a scheme. */
    interface Provider {
        ExoMediaDrm acquireExoMediaDrm(UUID uuid);
    }

    /** A license request: its body, the server it goes to, its type and the init data it was made from. */
    final class KeyRequest {
        public static final int REQUEST_TYPE_INITIAL = 0;

        private final byte[] data;
        private final String licenseServerUrl;
        private final int requestType;
        private final byte[] initData;

        public KeyRequest(byte[] data, String licenseServerUrl, int requestType, byte[] initData) {
            this.data = data;
            this.licenseServerUrl = licenseServerUrl;
            this.requestType = requestType;
            this.initData = initData;
        }

        public byte[] getData() {
            return data;
        }

        public String getLicenseServerUrl() {
            return licenseServerUrl;
        }

        public int getRequestType() {
            return requestType;
        }

        public byte[] getInitData() {
            return initData;
        }
    }

    /** A provisioning request: its body and the server it goes to. */
    final class ProvisionRequest {
        private final byte[] data;
        private final String defaultUrl;

        public ProvisionRequest(byte[] data, String defaultUrl) {
            this.data = data;
            this.defaultUrl = defaultUrl;
        }

        public byte[] getData() {
            return data;
        }

        public String getDefaultUrl() {
            return defaultUrl;
        }
    }
}
