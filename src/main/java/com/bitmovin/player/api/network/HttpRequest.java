/*
 * Mutable request holder whose fields a preprocessing callback can rewrite one by one before the
 * request is sent. The headers map and body array are kept and returned as the very objects passed
 * in, so changing them in place changes the request.
 */
package com.bitmovin.player.api.network;

import java.util.Map;

/**
 * An HTTP request the player is about to send: URL, headers, body and method.
 */
public class HttpRequest {
    private String url;
    private Map<String, String> headers;
    private byte[] body;
    private String method;

    /**
     * Any argument may be null, and nothing here checks it.
     */
    public HttpRequest(String url, Map<String, String> headers, byte[] body, String method) {
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
