/*
 * Read-only response record passed to the response preprocessing callback, which can return a
 * replacement. Its fields never change after construction, but the headers map and body array are
 * the objects passed in and can still be changed in place.
 */
package com.bitmovin.player.api.network;

import java.util.Map;

/**
 * An HTTP response the player received: the request, the final URL, status, headers and body.
 */
public class HttpResponse {
    private final HttpRequest request;
    private final String url;
    private final int status;
    private final Map<String, String> headers;
    private final byte[] body;

    /**
     * url is stored separately from request.getUrl(), so the two may differ.
     */
    public HttpResponse(HttpRequest request, String url, int status, Map<String, String> headers, byte[] body) {
        this.request = request;
        this.url = url;
        this.status = status;
        this.headers = headers;
        this.body = body;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
