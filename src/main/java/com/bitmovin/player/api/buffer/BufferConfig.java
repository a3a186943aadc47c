/*
 * Mutable buffer settings with defaults of 50 seconds forward, through BufferMediaTypeConfig, a
 * 2.5 second startup threshold and a 5.0 second restart threshold.
 */
package com.bitmovin.player.api.buffer;

/**
 * Buffer targets: how far ahead to buffer, and how much must be buffered before playback starts
 * and before it restarts after a stall, in seconds.
 */
public class BufferConfig {
    /**
     * Each instance makes its own BufferMediaTypeConfig, so two configs share one only when
     * setAudioAndVideo is given the same object.
     */
    private BufferMediaTypeConfig audioAndVideo = new BufferMediaTypeConfig();
    private double startupThreshold = 2.5;
    /**
     * Twice the startup default, so more must be buffered after a stall than at the first start.
     */
    private double restartThreshold = 5.0;

    public BufferMediaTypeConfig getAudioAndVideo() {
        return audioAndVideo;
    }

    /**
     * Stores the object passed in, so later changes to it show here; null is accepted.
     */
    public void setAudioAndVideo(BufferMediaTypeConfig audioAndVideo) {
        this.audioAndVideo = audioAndVideo;
    }

    public double getStartupThreshold() {
        return startupThreshold;
    }

    public void setStartupThreshold(double startupThreshold) {
        this.startupThreshold = startupThreshold;
    }

    public double getRestartThreshold() {
        return restartThreshold;
    }

    public void setRestartThreshold(double restartThreshold) {
        this.restartThreshold = restartThreshold;
    }
}
