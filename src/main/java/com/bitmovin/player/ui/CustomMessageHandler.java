/*
 * Holds the app's JavaScript interface object, together with the web view it is bound to once one
 * is set.
 */
package com.bitmovin.player.ui;

import android.webkit.WebView;

/**
 * Carries the app's JavaScript interface object into the player's web UI, where it is exposed
 * as "BMPCustomMessageHandler"; the UI view hands it the web view it is attached to.
 */
public class CustomMessageHandler {
    private final Object javascriptInterface;
    /**
     * Null until setWebView is called, and set back to null only if null is passed.
     */
    private WebView webView;

    public CustomMessageHandler(Object javascriptInterface) {
        this.javascriptInterface = javascriptInterface;
    }

    public Object getJavascriptInterface() {
        return javascriptInterface;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
