/*
 * An HttpRequest for a DRM licence that also carries the DrmData it was built for.
 */
package com.bitmovin.player.api.drm;

import com.bitmovin.player.api.network.HttpRequest;

import java.util.Map;

/**
 * A DRM licence request, with the DRM data it is sent for.
 */
public class DrmRequest extends HttpRequest {
    private final DrmData drmData;

    public DrmRequest(DrmData drmData, String url, Map<String, String> headers, byte[] body, String method) {
        // The URL, headers, body and method go to HttpRequest; only the DRM data is kept in this
        // class.
        super(url, headers, body, method);
        this.drmData = drmData;
    }

    public DrmData getDrmData() {
        return drmData;
    }
}
