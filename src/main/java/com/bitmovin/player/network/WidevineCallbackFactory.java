/*
 * Turns a DRM config into a licence callback whose HTTP requests pass through two layers of
 * data-source factories, with the config's headers attached as key request properties. The
 * callback owns the resulting factory chain; this class keeps nothing and cannot be instantiated.
 */
package com.bitmovin.player.network;

import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.api.network.NetworkConfig;
import com.bitmovin.player.drm2.KeyTransformingDrmCallback;
import com.bitmovin.player.http.BitmovinHttpDataSourceFactory;
import com.bitmovin.player.http.MetricsHttpDataSourceFactory;
import com.bitmovin.player.http.NetworkHttpDataSourceFactory;
import com.bitmovin.player.http.TrackingHttpDataSource;

import java.util.Map;

/**
 * Builds the licence callback for Widevine sources: licence requests go to the config's licence
 * URL with its headers, through the network config's hooks, and each finished request is reported
 * to the listener.
 */
public final class WidevineCallbackFactory {
    private WidevineCallbackFactory() {
    }

    public static KeyTransformingDrmCallback create(DrmConfig drmConfig, String userAgent, TrackingHttpDataSource.MetricCallback downloadFinishedListener, NetworkConfig networkConfig) {
        // The innermost layer does the HTTP work with the given user agent. The metrics layer
        // around it reports each finished request to downloadFinishedListener, tagged as an
        // Unknown request type.
        MetricsHttpDataSourceFactory trackingFactory = new MetricsHttpDataSourceFactory(HttpRequestType.Unknown, new BitmovinHttpDataSourceFactory(userAgent, null), downloadFinishedListener);
        KeyTransformingDrmCallback callback = new KeyTransformingDrmCallback(drmConfig.getLicenseUrl(), new NetworkHttpDataSourceFactory(HttpRequestType.Unknown, trackingFactory, networkConfig));
        Map<String, String> headers = drmConfig.getHttpHeaders();
        // A null header map sets no properties; the callback is still returned.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                callback.setKeyRequestProperty(header.getKey(), header.getValue());
            }
        }
        return callback;
    }
}
