/*
 * Immutable pair of raw DRM bytes and their kind, carried by DrmRequest.
 */
package com.bitmovin.player.api.drm;

/**
 * DRM data found in the media, and what kind it is.
 */
public class DrmData {
    private final byte[] data;
    private final Type type;

    public DrmData(byte[] data, Type type) {
        this.data = data;
        this.type = type;
    }

    /**
     * Returns the array itself, so a caller can change the stored bytes.
     */
    public byte[] getData() {
        return data;
    }

    public Type getType() {
        return type;
    }

    /**
     * PsshBox is the only value.
     */
    public enum Type {
        PsshBox
    }
}
