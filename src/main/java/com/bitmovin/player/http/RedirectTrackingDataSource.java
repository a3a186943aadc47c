/*
 * HTTP data source that, with redirect following switched on, follows redirects itself one hop at
 * a time and remembers where each requested URI finally led. Later opens of the same URI then go
 * straight to that target. With following off it behaves like the parent class. open,
 * makeConnection and getResponseCode all read the same flag, redirect map and last response code,
 * so a change to the flag takes effect on the next open.
 */
package com.bitmovin.player.http;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class RedirectTrackingDataSource extends DefaultHttpDataSource {
    /**
     * Off by default, so a new instance uses the parent's connection and response-code handling
     * until setFollowRedirects(true) is called.
     */
    private boolean followRedirects = false;
    private int responseCode;
    /**
     * Keyed by the first URI requested, with the latest target reached from it as the value. No
     * shown code removes entries.
     */
    private Map<Uri, Uri> redirects;

    public RedirectTrackingDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects, HttpDataSource.RequestProperties requestProperties) {
        super(userAgent, connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects, requestProperties);
        this.responseCode = 0;
        this.redirects = new HashMap();
    }

    /**
     * Uses the remembered target when this URI was redirected before; otherwise the spec is
     * returned unchanged.
     */
    private DataSpec applyRedirect(DataSpec dataSpec) {
        Uri redirectedUri = getRedirectedUri(dataSpec.uri);
        return redirectedUri != null ? DataSpecUtils.withUri(dataSpec, redirectedUri) : dataSpec;
    }

    // Maps the original URI to the latest redirect target, also when a known target is redirected again.
    private void recordRedirect(Uri uri, Uri uri2) {
        // Chain example: A->B is stored as A=B, and when B later redirects to C the entry becomes
        // A=C and no B key is added.
        for (Map.Entry<Uri, Uri> entry : this.redirects.entrySet()) {
            if (Util.areEqual(entry.getValue(), uri)) {
                entry.setValue(uri2);
                return;
            }
        }
        // A first redirect from this URI is stored; an existing key keeps its earlier target.
        if (!this.redirects.containsKey(uri)) {
            this.redirects.put(uri, uri2);
        }
    }

    /**
     * Resolves Location relative to the current URL, so a relative path keeps the current scheme
     * and host. Only http and https targets are accepted, and switching between the two needs
     * allowCrossProtocolRedirects. Every rejection, including a missing Location header, is a
     * ProtocolException.
     */
    private static URL resolveRedirect(URL url, String location, boolean allowCrossProtocolRedirects) throws MalformedURLException, ProtocolException {
        if (location != null) {
            URL url2 = new URL(url, location);
            String protocol = url2.getProtocol();
            if ("https".equals(protocol) || "http".equals(protocol)) {
                if (allowCrossProtocolRedirects || protocol.equals(url.getProtocol())) {
                    return url2;
                }
                throw new ProtocolException("Disallowed cross-protocol redirect (" + url.getProtocol() + " to " + protocol + ")");
            }
            throw new ProtocolException("Unsupported protocol redirect: " + protocol);
        }
        throw new ProtocolException("Null location redirect");
    }

    public Uri getRedirectedUri(Uri uri) {
        return this.redirects.get(uri);
    }

    @Override
    public int getResponseCode() {
        // While following, returns the code of the last response makeConnection received rather
        // than the parent's value.
        return this.followRedirects ? this.responseCode : super.getResponseCode();
    }

    // Follows redirects itself so that each redirect target can be recorded.
    @Override
    protected HttpURLConnection makeConnection(DataSpec dataSpec) throws IOException {
        if (!this.followRedirects) {
            return makeSuperConnection(dataSpec);
        }
        // Method, body and range are copied into locals because a redirect may change the method
        // and drop the body for later hops.
        URL url = new URL(dataSpec.uri.toString());
        byte[] httpBody = dataSpec.httpBody;
        int httpMethod = dataSpec.httpMethod;
        long position = dataSpec.position;
        long length = dataSpec.length;
        // DataSpec flag 1 allows gzip.
        boolean allowGzip = dataSpec.isFlagSet(1);
        int redirectCount = 0;
        while (true) {
            int nextCount = redirectCount + 1;
            // At most 21 requests are made, the first plus 20 redirects. A 21st redirect throws
            // with the count 22.
            if (redirectCount <= 20) {
                Map<String, String> headers = dataSpec.httpRequestHeaders;
                URL previousUrl = url;
                // The parent is told not to follow redirects, so every 3xx response comes back to
                // this loop.
                HttpURLConnection connection = makeSuperConnection(url, httpMethod, httpBody, position, length, allowGzip, false, headers);
                int responseCode = connection.getResponseCode();
                this.responseCode = responseCode;
                // 307 and 308 are followed only when there is no body, since they resend the same
                // method; for example a POST with a body that gets 307 is returned as is.
                if (responseCode == 300 || responseCode == 301 || responseCode == 302 || responseCode == 303 || (httpBody == null && (responseCode == 307 || responseCode == 308))) {
                    String headerField = connection.getHeaderField("Location");
                    httpBody = null;
                    // For 300 to 303 a POST becomes a GET on the next hop; 307 and 308 keep the
                    // method.
                    if (responseCode <= 303 && httpMethod == DataSpec.HTTP_METHOD_POST) {
                        httpMethod = DataSpec.HTTP_METHOD_GET;
                    }
                    // The redirect response is closed before the next connection is opened.
                    connection.disconnect();
                    URL redirectUrl = resolveRedirect(previousUrl, headerField, this.allowCrossProtocolRedirects);
                    // Every hop is recorded, so A->B->C leaves A mapped to C.
                    recordRedirect(Uri.parse(previousUrl.toString()), Uri.parse(redirectUrl.toString()));
                    url = redirectUrl;
                    redirectCount = nextCount;
                } else {
                    return connection;
                }
            } else {
                throw new NoRouteToHostException("Too many redirects: " + nextCount);
            }
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
        // A URI that was redirected before opens directly at its last known target, skipping the
        // earlier hops.
        return super.open(this.followRedirects ? applyRedirect(dataSpec) : dataSpec);
    }

    /**
     * makeConnection reaches the parent only through these two methods, so overriding them changes
     * every request this class makes.
     */
    protected HttpURLConnection makeSuperConnection(DataSpec dataSpec) throws IOException {
        return super.makeConnection(dataSpec);
    }

    protected HttpURLConnection makeSuperConnection(URL url, int httpMethod, byte[] httpBody, long position, long length, boolean allowGzip, boolean followRedirects, Map<String, String> requestParameters) throws IOException {
        return super.makeConnection(url, httpMethod, httpBody, position, length, allowGzip, followRedirects, requestParameters);
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }
}
