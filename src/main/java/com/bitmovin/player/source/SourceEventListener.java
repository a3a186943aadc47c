/*
 * Callback contract for source lifecycle events: creation, timeline changes, media period creation
 * keyed by a source id object, release, and all sources going idle; implementations are also
 * Disposable.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.source2.Disposable;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;

public interface SourceEventListener extends Disposable {
    void onSourceCreated(MediaSource delegateSource);

    void onSourceTimelineChanged(MediaSource delegateSource, Timeline newTimeline);

    void onMediaPeriodCreated(Object delegateSourceId, MediaPeriod mediaPeriod);

    void onSourceReleased(MediaSource delegateSource);

    void onSourcesIdle();
}
