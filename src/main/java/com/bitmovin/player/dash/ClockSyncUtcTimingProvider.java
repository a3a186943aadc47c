/*
 * Supplies DASH UTC timing from the clock synchronization service. getClientTimeMs returns that
 * service's synchronized time, and hasClientTiming is always false, so CustomDashMediaSource
 * injects its own timing element and asks this provider only for that element.
 */
package com.bitmovin.player.dash;

import javax.inject.Inject;

import com.bitmovin.player.clock.ClockSynchronizationService;
import kotlin.jvm.internal.Intrinsics;

public final class ClockSyncUtcTimingProvider implements CustomDashMediaSource.UtcTimingProvider {
    private final ClockSynchronizationService clockSynchronizationService;

    @Override
    public long getClientTimeMs() {
        return clockSynchronizationService.getSynchronizedTimeMs();
    }

    @Override
    public boolean hasClientTiming() {
        return false;
    }

    @Inject
    public ClockSyncUtcTimingProvider(ClockSynchronizationService clockSynchronizationService) {
        Intrinsics.checkNotNullParameter(clockSynchronizationService, "clockSynchronizationService");
        this.clockSynchronizationService = clockSynchronizationService;
    }
}
