/*
 * Creates HTTP sources with fixed timeouts, redirect options and an optional transfer listener.
 * When one of these sources is given a scheme-less URL, it tries HTTPS first and falls back to
 * plain HTTP if that fails. The inherited factory supplies default request properties, which reach
 * each source through createDataSourceInternal.
 */
package com.bitmovin.player.http;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class BitmovinHttpDataSourceFactory extends HttpDataSource.BaseFactory {
    private final String userAgent;
    private final TransferListener transferListener;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;
    private final boolean keepPostFor302Redirects;

    public BitmovinHttpDataSourceFactory(String userAgent, TransferListener listener) {
        // Defaults are 8000 ms to connect and 8000 ms to read, no redirects between HTTP and
        // HTTPS, and POST not kept across 302 redirects.
        this(userAgent, listener, 8000, 8000, false, false);
    }

    public BitmovinHttpDataSourceFactory(String userAgent, TransferListener listener, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects, boolean keepPostFor302Redirects) {
        this.userAgent = userAgent;
        this.transferListener = listener;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
        this.keepPostFor302Redirects = keepPostFor302Redirects;
    }

    protected HttpsFallbackDataSource createSource(HttpDataSource.RequestProperties defaultRequestProperties) {
        HttpsFallbackDataSource httpDataSource = new HttpsFallbackDataSource(this.userAgent, this.connectTimeoutMillis, this.readTimeoutMillis, this.allowCrossProtocolRedirects, defaultRequestProperties);
        // A null listener is allowed and is simply not attached.
        if(this.transferListener != null) {
            httpDataSource.addTransferListener(this.transferListener);
        }

        // Set after construction because the constructor takes no parameter for it.
        httpDataSource.setKeepPostFor302Redirects(this.keepPostFor302Redirects);
        return httpDataSource;
    }

    @Override
    protected HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        return this.createSource(defaultRequestProperties);
    }
}
