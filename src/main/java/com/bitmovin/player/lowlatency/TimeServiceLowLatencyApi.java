/*
 * Exposes a LatencySynchronizer through the LowLatencyApi interface by forwarding each getter and
 * setter to the same-named method on it. The class holds no state of its own, so values read back
 * come from the synchronizer.
 */
package com.bitmovin.player.lowlatency;

import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig;
import com.bitmovin.player.playback2.LatencySynchronizer;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class TimeServiceLowLatencyApi implements LowLatencyApi {
    private final LatencySynchronizer timeService;

    @Inject
    public TimeServiceLowLatencyApi(LatencySynchronizer timeService) {
        // A null synchronizer fails here instead of on the first forwarded call.
        Intrinsics.checkNotNullParameter(timeService, "timeService");
        this.timeService = timeService;
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public LowLatencySynchronizationConfig getCatchupConfig() {
        return this.timeService.getCatchupConfig();
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public LowLatencySynchronizationConfig getFallbackConfig() {
        return this.timeService.getFallbackConfig();
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public double getLatency() {
        // Current latency as the synchronizer reports it; nothing is cached here, so each call
        // asks again.
        return this.timeService.getLatency();
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public double getTargetLatency() {
        return this.timeService.getTargetLatency();
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public void setCatchupConfig(LowLatencySynchronizationConfig config) {
        this.timeService.setCatchupConfig(config);
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public void setFallbackConfig(LowLatencySynchronizationConfig config) {
        this.timeService.setFallbackConfig(config);
    }

    @Override  // com.bitmovin.player.api.live.LowLatencyApi
    public void setTargetLatency(double targetLatency) {
        this.timeService.setTargetLatency(targetLatency);
    }
}
