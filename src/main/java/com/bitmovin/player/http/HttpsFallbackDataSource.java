/*
 * HTTP source that resolves URIs starting with "//" by trying HTTPS first. If opening over HTTPS
 * throws an IOException, it tries plain HTTP. URIs that already have a scheme are opened once,
 * unchanged.
 */
package com.bitmovin.player.http;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class HttpsFallbackDataSource extends BaseHttpDataSource {
    private static final Logger logger = LoggerFactory.getLogger(HttpsFallbackDataSource.class);

    public HttpsFallbackDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects, HttpDataSource.RequestProperties defaultRequestProperties) {
        super(userAgent, connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects, defaultRequestProperties);
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
        if (dataSpec.uri.toString().startsWith("//")) {
            // Prefixing "https:" to a URI that starts with "//" gives a full HTTPS URI with the
            // same host and path.
            DataSpec httpsDataSpec = DataSpecUtils.withUri(dataSpec, Uri.parse("https:" + dataSpec.uri.toString()));

            try {
                return super.open(httpsDataSpec);
            } catch (IOException e) {
                logger.debug("open: can not open source over https, falling back to http.");
                return super.open(DataSpecUtils.withUri(dataSpec, Uri.parse("http:" + dataSpec.uri.toString())));
            }
        } else {
            return super.open(dataSpec);
        }
    }
}
