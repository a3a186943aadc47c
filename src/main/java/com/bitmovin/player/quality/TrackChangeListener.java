/*
 * Callback contract that delivers a period's track groups, keyed by a CombinedPeriodId, together
 * with the timeline.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.source.CombinedPeriodId;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;

public interface TrackChangeListener {
    void onTrackGroupsChanged(CombinedPeriodId periodId, TrackGroupArray trackGroups, Timeline timeline);
}
