/*
 * Called with a request's type and contents; the returned future yields the request to send.
 */
package com.bitmovin.player.api.network;

import java.util.concurrent.Future;

/**
 * Lets the application change a request before it is sent; a null future keeps it as it is.
 */
public interface PreprocessHttpRequestCallback {
    Future<HttpRequest> preprocessHttpRequest(HttpRequestType type, HttpRequest request);
}
