/*
 * Two final flags fixed at construction, one for segment requests and one for manifest requests.
 * With no getters, they are only written out with the object.
 */
package com.bitmovin.player.casting.data.caf;

/**
 * Whether the cast receiver sends segment and manifest requests with credentials.
 */
public final class CafSourceOptions {
    private final boolean withCredentials;
    private final boolean manifestWithCredentials;

    public CafSourceOptions(boolean withCredentials, boolean manifestWithCredentials) {
        this.withCredentials = withCredentials;
        this.manifestWithCredentials = manifestWithCredentials;
    }
}
