/*
 * Receives scheduled ad items and frees held resources through release.
 */
package com.bitmovin.player.ads2;

public interface AdItemConsumer {
    void acceptAd(ScheduledAdItem scheduledAdItem);
    void release();
}
