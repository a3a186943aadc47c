/*
 * The only mapping is between POST and GET. Any other method code becomes "GET". Names match
 * case-insensitively, so "post" maps to POST, while any other name, including null, maps to GET.
 */
package com.bitmovin.player.http;

import com.google.android.exoplayer2.upstream.DataSpec;

/** Maps a DataSpec's method code to the method name of an HttpRequest, and back. */
final class HttpMethodMapper {
    private HttpMethodMapper() {
    }

    static String toMethodName(int httpMethod) {
        return httpMethod == DataSpec.HTTP_METHOD_POST ? "POST" : "GET";
    }

    static int toMethodCode(String method) {
        return "POST".equalsIgnoreCase(method) ? DataSpec.HTTP_METHOD_POST : DataSpec.HTTP_METHOD_GET;
    }
}
