/*
 * Sends metadata under an API key, optionally with a customer key, reporting through a callback.
 */
package com.conviva.api.services;

public interface Reporter {
    void send(String apiKey, String customerKey, String metadata, ResultCallback cb);
    void send(String apiKey, String metadata, ResultCallback cb);
}
