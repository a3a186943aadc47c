/*
 * Mutable forward buffer length, used as BufferConfig's audio and video setting.
 */
package com.bitmovin.player.api.buffer;

/**
 * How far ahead a media type is buffered, in seconds.
 */
public class BufferMediaTypeConfig {
    /**
     * Defaults to 50.0; the setter stores any value.
     */
    private double forwardDuration = 50.0;

    public double getForwardDuration() {
        return forwardDuration;
    }

    public void setForwardDuration(double forwardDuration) {
        this.forwardDuration = forwardDuration;
    }
}
