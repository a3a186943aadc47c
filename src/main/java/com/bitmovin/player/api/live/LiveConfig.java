/*
 * Holds live playback settings that are read through the getters. The setters store values without
 * any checks.
 */
package com.bitmovin.player.api.live;

/**
 * Live playback settings: the offset from the live edge, the shortest time-shift window that
 * counts as DVR, and the low latency config (null when not used).
 */
public class LiveConfig {
    /**
     * Defaults are -1.0 here and -40.0 below, and any double can be set.
     */
    private double liveEdgeOffset = -1.0;
    private double minTimeShiftBufferDepth = -40.0;
    /**
     * Null by default, so only a set LowLatencyConfig supplies a target latency and catch-up
     * values.
     */
    private LowLatencyConfig lowLatencyConfig;

    public double getLiveEdgeOffset() {
        return liveEdgeOffset;
    }

    public void setLiveEdgeOffset(double liveEdgeOffset) {
        this.liveEdgeOffset = liveEdgeOffset;
    }

    public double getMinTimeShiftBufferDepth() {
        return minTimeShiftBufferDepth;
    }

    public void setMinTimeShiftBufferDepth(double minTimeShiftBufferDepth) {
        this.minTimeShiftBufferDepth = minTimeShiftBufferDepth;
    }

    public LowLatencyConfig getLowLatencyConfig() {
        return lowLatencyConfig;
    }

    public void setLowLatencyConfig(LowLatencyConfig lowLatencyConfig) {
        this.lowLatencyConfig = lowLatencyConfig;
    }
}
