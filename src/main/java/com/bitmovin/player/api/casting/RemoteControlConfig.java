/*
 * Mutable cast settings: an on switch, the receiver's styling and custom config, and three
 * credential flags, one each for manifest, segment and DRM licence requests. Casting starts
 * enabled, the stylesheet URL and map start null, and the three flags start false. Each setter
 * replaces its value with no checks, and objects passed in are kept, not copied.
 */
package com.bitmovin.player.api.casting;

import java.util.Map;

/**
 * Casting settings: whether cast is on, the receiver's stylesheet and custom config, and which
 * requests the receiver sends with credentials.
 */
public class RemoteControlConfig {
    /**
     * The only setting here that defaults to true.
     */
    private boolean castEnabled = true;
    private String receiverStylesheetUrl;
    /**
     * Null until set, not an empty map.
     */
    private Map<String, String> customReceiverConfig;
    /**
     * Each of these three flags covers one request kind and is set on its own.
     */
    private boolean sendManifestRequestsWithCredentials;
    private boolean sendSegmentRequestsWithCredentials;
    private boolean sendDrmLicenseRequestsWithCredentials;

    public boolean isCastEnabled() {
        return castEnabled;
    }

    public void setCastEnabled(boolean castEnabled) {
        this.castEnabled = castEnabled;
    }

    public String getReceiverStylesheetUrl() {
        return receiverStylesheetUrl;
    }

    /**
     * Stored unchecked; nothing here parses the URL.
     */
    public void setReceiverStylesheetUrl(String receiverStylesheetUrl) {
        this.receiverStylesheetUrl = receiverStylesheetUrl;
    }

    public Map<String, String> getCustomReceiverConfig() {
        return customReceiverConfig;
    }

    public void setCustomReceiverConfig(Map<String, String> customReceiverConfig) {
        // Keeps the caller's map itself, so later changes to it show here.
        this.customReceiverConfig = customReceiverConfig;
    }

    public boolean getSendManifestRequestsWithCredentials() {
        return sendManifestRequestsWithCredentials;
    }

    public void setSendManifestRequestsWithCredentials(boolean value) {
        this.sendManifestRequestsWithCredentials = value;
    }

    public boolean getSendSegmentRequestsWithCredentials() {
        return sendSegmentRequestsWithCredentials;
    }

    public void setSendSegmentRequestsWithCredentials(boolean value) {
        this.sendSegmentRequestsWithCredentials = value;
    }

    public boolean getSendDrmLicenseRequestsWithCredentials() {
        return sendDrmLicenseRequestsWithCredentials;
    }

    public void setSendDrmLicenseRequestsWithCredentials(boolean value) {
        this.sendDrmLicenseRequestsWithCredentials = value;
    }
}
