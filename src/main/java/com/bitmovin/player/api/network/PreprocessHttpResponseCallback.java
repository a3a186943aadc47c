/*
 * Called with a response and its request type; the returned future yields the response the player
 * reads.
 */
package com.bitmovin.player.api.network;

import java.util.concurrent.Future;

/**
 * Lets the application change a response before the player reads it; a null future keeps it.
 */
public interface PreprocessHttpResponseCallback {
    Future<HttpResponse> preprocessHttpResponse(HttpRequestType type, HttpResponse response);
}
