/*
 * Single-method target that accepts a scheduled ad item.
 */
package com.bitmovin.player.ads2;

public interface AdItemSink {
    void sinkAd(ScheduledAdItem scheduledAdItem);
}
