/*
 * Contract for a disposable component that reports live timing values: sync offset, current time,
 * duration, latency, time shift and its maximum, and target latency. It also holds catch-up and
 * fallback synchronization configs that callers can read and replace.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.api.live.LowLatencySynchronizationConfig;
import com.bitmovin.player.source2.Disposable;
import com.bitmovin.player.source2.PlaybackControls;

public interface LatencySynchronizer extends Disposable {
    /**
     * Registers a PlaybackControls handler with this synchronizer.
     */
    void addEventListener(PlaybackControls handler);

    double getSyncOffset();

    LowLatencySynchronizationConfig getCatchupConfig();

    double getCurrentTime();

    double getDuration();

    LowLatencySynchronizationConfig getFallbackConfig();

    double getLatency();

    double getMaxTimeShift();

    double getTargetLatency();

    double getTimeShift();

    void setCatchupConfig(LowLatencySynchronizationConfig config);

    void setFallbackConfig(LowLatencySynchronizationConfig config);

    void setTargetLatency(double targetLatency);
}
