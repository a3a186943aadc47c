/*
 * Wraps every source from a base HTTP factory in a DrmRequestDataSource that carries a request
 * type and the network config. This lets the config's request and response callbacks run on each
 * request.
 */
package com.bitmovin.player.http;

import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.api.network.NetworkConfig;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Map;

public final class NetworkHttpDataSourceFactory implements RequestHttpDataSourceFactory {
    private final HttpRequestType requestType;
    private final HttpDataSource.Factory baseFactory;
    private final NetworkConfig networkConfig;

    public NetworkHttpDataSourceFactory(HttpRequestType dataSourceType, HttpDataSource.Factory baseDataSourceFactory, NetworkConfig networkConfig) {
        this.requestType = dataSourceType;
        this.baseFactory = baseDataSourceFactory;
        this.networkConfig = networkConfig;
    }

    @Override
    public HttpDataSource createDataSource() {
        // Uses the request type fixed at construction.
        return this.createHttpDataSource(this.requestType);
    }

    @Override
    public HttpDataSource.Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
        // Returns the base factory itself, so calls chained on the result no longer pass through
        // this wrapper.
        return this.baseFactory.setDefaultRequestProperties(defaultRequestProperties);
    }

    @Override
    public HttpDataSource createHttpDataSource(HttpRequestType httpRequestType) {
        HttpDataSource.Factory factory = this.baseFactory;
        HttpDataSource base;
        // The type is forwarded when the base factory can take it, which lets typed factories be
        // stacked, for example this one over MetricsHttpDataSourceFactory.
        if (factory instanceof RequestHttpDataSourceFactory) {
            base = ((RequestHttpDataSourceFactory) factory).createHttpDataSource(httpRequestType);
        } else {
            base = factory.createDataSource();
        }

        return new DrmRequestDataSource(httpRequestType, base, this.networkConfig);
    }
}
