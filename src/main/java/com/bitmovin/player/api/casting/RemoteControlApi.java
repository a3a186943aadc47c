/*
 * Cast contract with two commands, castVideo and castStop, and two status queries.
 */
package com.bitmovin.player.api.casting;

/**
 * Starting and stopping casting, and whether casting is available or on.
 */
public interface RemoteControlApi {
    void castVideo();

    void castStop();

    boolean isCastAvailable();

    boolean isCasting();
}
