/*
 * Wraps every source from a base HTTP factory in a TrackingHttpDataSource tagged with a request
 * type, so each request's metrics go to the shared callback.
 */
package com.bitmovin.player.http;

import com.bitmovin.player.api.network.HttpRequestType;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Map;

public final class MetricsHttpDataSourceFactory implements RequestHttpDataSourceFactory {
    private final HttpRequestType requestType;
    private final HttpDataSource.Factory baseFactory;
    private final TrackingHttpDataSource.MetricCallback callback;

    public MetricsHttpDataSourceFactory(HttpRequestType dataSourceType, HttpDataSource.Factory baseDatasourceFactory, TrackingHttpDataSource.MetricCallback callback) {
        this.requestType = dataSourceType;
        this.baseFactory = baseDatasourceFactory;
        this.callback = callback;
    }

    @Override
    public HttpDataSource createDataSource() {
        // Uses the request type fixed at construction.
        return this.createHttpDataSource(this.requestType);
    }

    @Override
    public HttpDataSource.Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
        // Returns the base factory, not this one, so calls chained on the result bypass the
        // tracking wrapper.
        return this.baseFactory.setDefaultRequestProperties(defaultRequestProperties);
    }

    @Override
    public HttpDataSource createHttpDataSource(HttpRequestType httpRequestType) {
        HttpDataSource.Factory factory = this.baseFactory;
        HttpDataSource base;
        // Passes the type down when the base factory accepts one, so stacked typed factories all
        // see the same type.
        if (factory instanceof RequestHttpDataSourceFactory) {
            base = ((RequestHttpDataSourceFactory)factory).createHttpDataSource(httpRequestType);
        } else {
            base = factory.createDataSource();
        }

        return new TrackingHttpDataSource(httpRequestType, base, callback);
    }
}
