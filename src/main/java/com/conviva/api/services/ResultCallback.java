/*
 * UrlRequestTask passes the response body here, or false with the exception text on failure.
 */
package com.conviva.api.services;

/**
 * Receives the outcome of an asynchronous request with a success flag.
 */
public interface ResultCallback {
    void onResult(boolean success, String response);
}
