/*
 * Queries and switches the fullscreen and picture-in-picture modes of the player view.
 */
package com.bitmovin.player.api.ui;

/**
 * Fullscreen and picture-in-picture of the player's view.
 */
public interface UserInterfaceApi {
    boolean isFullscreen();

    void enterFullscreen();

    void exitFullscreen();

    boolean isPictureInPicture();

    boolean isPictureInPictureAvailable();

    void enterPictureInPicture();

    void exitPictureInPicture();
}
