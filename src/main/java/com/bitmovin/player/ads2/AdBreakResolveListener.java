/*
 * Callback that receives a resolved ad break with its offset, tag URL and config.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.advertising.AdConfig;

public interface AdBreakResolveListener {

    void onAdBreakResolved(ScheduledAdItem scheduledAdItem, int offset, String adTagUrl, AdConfig adConfig);
}
