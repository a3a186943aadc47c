/*
 * Runtime view of live latency. getLatency reads the current value, while the target latency and
 * the two synchronization configs can be read and replaced.
 */
package com.bitmovin.player.api.live;

/**
 * Reads the live latency and sets the target latency and how the player keeps to it.
 */
public interface LowLatencyApi {
    double getLatency();

    double getTargetLatency();

    void setTargetLatency(double targetLatency);

    LowLatencySynchronizationConfig getCatchupConfig();

    void setCatchupConfig(LowLatencySynchronizationConfig config);

    LowLatencySynchronizationConfig getFallbackConfig();

    void setFallbackConfig(LowLatencySynchronizationConfig config);
}
