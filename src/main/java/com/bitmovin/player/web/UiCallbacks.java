/*
 * Reports that the UI is ready, the UI's size in dp, and that an unsupported UI version was found.
 */
package com.bitmovin.player.web;

public interface UiCallbacks {
    void uiReady();

    void setUiSizes(double widthDp, double heightDp);

    void onUnsupportedUiVersionDetected();
}
