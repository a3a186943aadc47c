/*
 * Extends ExoPlayer's DefaultHttpDataSource so that, when enabled, a POST answered with 302 is
 * sent again as a POST to the new location. setKeepPostFor302Redirects toggles this.
 * makeConnection reads the flag on every open, so a change applies from the next request on. Every
 * other request goes through the parent's own connection and redirect handling.
 */
package com.bitmovin.player.http;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP data source the player's own sources build on: the plain HTTP reader, plus the choice to
 * keep a POST request a POST when the server answers 302.
 */
public class BaseHttpDataSource extends DefaultHttpDataSource {
    /**
     * False by default, which leaves every request to the parent.
     */
    private boolean keepPostFor302Redirects;

    public BaseHttpDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects, HttpDataSource.RequestProperties defaultRequestProperties) {
        super(userAgent, connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects, defaultRequestProperties);
    }

    public void setKeepPostFor302Redirects(boolean keepPostFor302Redirects) {
        this.keepPostFor302Redirects = keepPostFor302Redirects;
    }

    @Override
    protected HttpURLConnection makeConnection(DataSpec dataSpec) throws IOException {
        // Only a POST with the flag set takes the custom path; a GET, or any request while the
        // flag is off, keeps the parent's behaviour unchanged.
        if (!keepPostFor302Redirects || dataSpec.httpMethod != DataSpec.HTTP_METHOD_POST) {
            return super.makeConnection(dataSpec);
        }
        URL url = new URL(dataSpec.uri.toString());
        // The false argument asks the parent's helper not to follow redirects itself, so each 302
        // reaches the loop below.
        HttpURLConnection connection = makeConnection(url, dataSpec.httpMethod, dataSpec.httpBody, dataSpec.position, dataSpec.length, dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP), false, dataSpec.httpRequestHeaders);
        // A 302 answer is followed with the same POST request rather than turned into a GET.
        for (int redirects = 0; connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP && redirects < 20; redirects++) {
            // A relative Location is resolved against the current URL, so a path-only value keeps
            // the current scheme and host. The old connection is closed before the next one opens.
            // After 20 hops the last connection is returned even if it still answers 302. Other
            // redirect codes, such as 301 or 307, come back unchanged.
            url = new URL(url, connection.getHeaderField("Location"));
            connection.disconnect();
            connection = makeConnection(url, dataSpec.httpMethod, dataSpec.httpBody, dataSpec.position, dataSpec.length, dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP), false, dataSpec.httpRequestHeaders);
        }
        return connection;
    }
}
