/*
 * Sends data to a URL and reports the outcome through a callback.
 */
package com.conviva.api.services;

public interface HttpSender {
    void send(String apiKey, String url, String data, String method, int timeoutMs, ResultCallback cb);
}
