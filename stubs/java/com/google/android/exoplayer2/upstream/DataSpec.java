/*
 * Stand-in for ExoPlayer's upstream.DataSpec (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import com.google.android.exoplayer2.C;
import java.util.Collections;
import java.util.Map;

/** Where and what to read: URI, method, body, headers, range, cache key and flags. */
public final class DataSpec {
    public static final int FLAG_ALLOW_GZIP = 1;
    public static final int HTTP_METHOD_GET = 1;
    public static final int HTTP_METHOD_POST = 2;

    public final Uri uri;
    public final int httpMethod;
    public final byte[] httpBody;
    public final Map<String, String> httpRequestHeaders;
    public final long absoluteStreamPosition;
    public final long position;
    public final long length;
    public final String key;
    public final int flags;

    public DataSpec(Uri uri) {
        this(uri, HTTP_METHOD_GET, null, Collections.<String, String>emptyMap(), 0, C.LENGTH_UNSET, null, 0);
    }

    /**
     * Position and length are not range-checked, unlike ExoPlayer, which rejects a negative
     * position or a length that is neither positive nor C.LENGTH_UNSET.
     */
    DataSpec(Uri uri, int httpMethod, byte[] httpBody, Map<String, String> httpRequestHeaders, long position, long length,
            String key, int flags) {
        this.uri = uri;
        this.httpMethod = httpMethod;
        this.httpBody = httpBody;
        // Wraps the caller's map without copying it, so later changes show through, unlike
        // ExoPlayer, which copies the headers first.
        this.httpRequestHeaders = Collections.unmodifiableMap(httpRequestHeaders);
        this.absoluteStreamPosition = position;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }

    /** A spec with no request headers whose absolute stream position may differ from its position. */
    public DataSpec(Uri uri, int httpMethod, byte[] httpBody, long absoluteStreamPosition, long position, long length,
            String key, int flags) {
        this.uri = uri;
        this.httpMethod = httpMethod;
        this.httpBody = httpBody;
        this.httpRequestHeaders = Collections.<String, String>emptyMap();
        this.absoluteStreamPosition = absoluteStreamPosition;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }

    public boolean isFlagSet(int flag) {
        return (flags & flag) == flag;
    }

    /**
     * Loses any gap between absoluteStreamPosition and position, unlike ExoPlayer, which keeps
     * that offset.
     */
    public Builder buildUpon() {
        return new Builder().setUri(uri).setHttpMethod(httpMethod).setHttpBody(httpBody)
                .setHttpRequestHeaders(httpRequestHeaders).setPosition(position).setLength(length).setKey(key).setFlags(flags);
    }

    public static final class Builder {
        private Uri uri;
        private int httpMethod = HTTP_METHOD_GET;
        private byte[] httpBody;
        private Map<String, String> httpRequestHeaders = Collections.emptyMap();
        private long position;
        private long length = C.LENGTH_UNSET;
        private String key;
        private int flags;

        public Builder setUri(Uri uri) { this.uri = uri; return this; }
        public Builder setHttpMethod(int httpMethod) { this.httpMethod = httpMethod; return this; }
        public Builder setHttpBody(byte[] httpBody) { this.httpBody = httpBody; return this; }
        public Builder setHttpRequestHeaders(Map<String, String> headers) { this.httpRequestHeaders = headers; return this; }
        public Builder setPosition(long position) { this.position = position; return this; }
        public Builder setLength(long length) { this.length = length; return this; }
        public Builder setKey(String key) { this.key = key; return this; }
        public Builder setFlags(int flags) { this.flags = flags; return this; }

        public DataSpec build() {
            return new DataSpec(uri, httpMethod, httpBody, httpRequestHeaders, position, length, key, flags);
        }
    }
}
