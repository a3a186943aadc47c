/*
 * Holds the optional request and response preprocessing callbacks. Both stay null until set, and
 * each setter replaces the previous value, so only one callback of each kind is ever kept.
 */
package com.bitmovin.player.api.network;

/**
 * The application's hooks into the player's HTTP requests and responses.
 */
public class NetworkConfig {
    private PreprocessHttpRequestCallback preprocessHttpRequestCallback;
    private PreprocessHttpResponseCallback preprocessHttpResponseCallback;

    public PreprocessHttpRequestCallback getPreprocessHttpRequestCallback() {
        return preprocessHttpRequestCallback;
    }

    /**
     * Passing null removes the request hook.
     */
    public void setPreprocessHttpRequestCallback(PreprocessHttpRequestCallback callback) {
        this.preprocessHttpRequestCallback = callback;
    }

    public PreprocessHttpResponseCallback getPreprocessHttpResponseCallback() {
        return preprocessHttpResponseCallback;
    }

    /**
     * Passing null removes the response hook.
     */
    public void setPreprocessHttpResponseCallback(PreprocessHttpResponseCallback callback) {
        this.preprocessHttpResponseCallback = callback;
    }
}
