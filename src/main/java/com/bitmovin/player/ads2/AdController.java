/*
 * Contract for registering resolve listeners, scheduling ad items and releasing the controller.
 */
package com.bitmovin.player.ads2;

public interface AdController {

    void addListener(AdBreakResolveListener listener);

    void scheduleAdItem(ScheduledAdItem scheduledAdItem);

    void release();
}
