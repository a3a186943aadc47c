/*
 * Singleton low-latency API that only stores values in static fields and does no synchronization
 * work. Every reference shares the same state, so a value set once is seen by all readers until it
 * is set again.
 */
package com.bitmovin.player.lowlatency;

import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig;

public final class StoredLowLatencyApi implements LowLatencyApi {
    private static LowLatencySynchronizationConfig catchupConfig;
    public static final StoredLowLatencyApi INSTANCE;
    private static final double latency;
    private static LowLatencySynchronizationConfig fallbackConfig;
    private static double targetLatency;

    static {
        INSTANCE = new StoredLowLatencyApi();
        StoredLowLatencyApi.targetLatency = -1.0;
        // Latency is fixed at negative infinity, since -1.0 / 0.0 evaluates to that in floating
        // point, and no setter changes it. Target latency starts at -1.0 and both configs start
        // null.
        latency = -1.0 / 0.0;
    }

    private StoredLowLatencyApi() {
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public LowLatencySynchronizationConfig getCatchupConfig() {
        return StoredLowLatencyApi.catchupConfig;
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public LowLatencySynchronizationConfig getFallbackConfig() {
        return StoredLowLatencyApi.fallbackConfig;
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public double getLatency() {
        return StoredLowLatencyApi.latency;
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public double getTargetLatency() {
        return StoredLowLatencyApi.targetLatency;
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public void setCatchupConfig(LowLatencySynchronizationConfig config) {
        StoredLowLatencyApi.catchupConfig = config;
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public void setFallbackConfig(LowLatencySynchronizationConfig config) {
        StoredLowLatencyApi.fallbackConfig = config;
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public void setTargetLatency(double targetLatency) {
        // Stored as given, with no range check, and returned unchanged by getTargetLatency.
        StoredLowLatencyApi.targetLatency = targetLatency;
    }
}
