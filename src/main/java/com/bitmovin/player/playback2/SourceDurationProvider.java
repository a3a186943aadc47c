/*
 * Reports the duration of one source, found by source id in the player's current timeline. It
 * emits SourceEvent.DurationChanged when a source update changes that duration. A timeline
 * listener registered in the constructor feeds updateDuration, which keeps the last seen value in
 * lastDuration, and dispose removes that listener. getDuration does not use lastDuration; it reads
 * the timeline on every call.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.config.TimeConversions;
import com.bitmovin.player.events.PlayerEventSink;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.exoadapter.TimelineKt;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class SourceDurationProvider implements DurationSource {
    private final PlayerEventSink eventEmitter;
    private final ExoPlayerApi exoPlayer;
    /**
     * Last duration in seconds plus its live flag. A duration of -1.0 means none has been seen
     * yet, and it suppresses the event for the first real value.
     */
    private DurationHolder lastDuration;
    private final String sourceId;
    private final Player.Listener timelineListener;

    @Inject
    public SourceDurationProvider(String sourceId, PlayerEventSink eventEmitter, ExoPlayerApi exoPlayer) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        Intrinsics.checkNotNullParameter(exoPlayer, "exoPlayer");
        this.sourceId = sourceId;
        this.eventEmitter = eventEmitter;
        this.exoPlayer = exoPlayer;
        // Starts at the -1.0 sentinel, so the first known duration is stored without an event.
        this.lastDuration = new DurationHolder(-1.0d, false);
        this.timelineListener = new Player.Listener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Intrinsics.checkNotNullParameter(timeline, "timeline");
                // only timeline changes caused by a source update are handled
                if (reason != 1) {
                    return;
                }
                // Runs the change check on the window whose id matches this provider's source.
                SourceDurationProvider.this.updateDuration(TimelineKt.requireWindow(timeline, SourceDurationProvider.this.sourceId));
            }
        };
        // The listener is active as soon as the object exists and stays attached to the player
        // until dispose runs.
        exoPlayer.addPlayerListener(this.timelineListener);
    }

    @Override
    public void dispose() {
        // Removes the same listener instance that the constructor added.
        this.exoPlayer.removePlayerListener(this.timelineListener);
    }

    @Override
    public double getDuration() {
        // A null window means this source is not in the current timeline, which reads as -1.0.
        Timeline.Window findWindow = TimelineKt.findWindow(this.exoPlayer.getCurrentTimeline(), this.sourceId);
        if (findWindow == null) {
            return -1.0d;
        }
        // Live windows report infinity even when they carry a finite duration.
        if (findWindow.isLive) {
            return Double.POSITIVE_INFINITY;
        }
        Long durationMs = Long.valueOf(findWindow.getDurationMs());
        // TIME_UNSET is mapped to null and then to -1.0, the same result as a missing window.
        if (!(durationMs.longValue() != C.TIME_UNSET)) {
            durationMs = null;
        }
        if (durationMs == null) {
            return -1.0d;
        }
        return TimeConversions.millisToDoubleSeconds(durationMs.longValue());
    }

    private final void updateDuration(Timeline.Window window) {
        long durationMs = window.getDurationMs();
        // Unchanged values and TIME_UNSET return early, so they neither update lastDuration nor
        // emit.
        if (!DurationUtilsKt.isDurationChanged(this.lastDuration.getDuration(), durationMs)) {
            return;
        }
        DurationHolder ds = this.lastDuration;
        // lastDuration is replaced before the event check, so it is updated even when no event
        // follows.
        this.lastDuration = new DurationHolder(TimeConversions.millisToDoubleSeconds(durationMs), window.isLive);
        // Example: from -1.0 to 60 s stores 60 silently. From 60 to 90 on a non-live window emits
        // (60, 90). After a live window with a known duration, a change to a non-live window emits
        // (infinity, new). Any change to a live window emits nothing.
        if (!(ds.getDuration() == -1.0d) && !window.isLive) {
            this.eventEmitter.emit(new SourceEvent.DurationChanged(ds.isLive() ? Double.POSITIVE_INFINITY : ds.getDuration(), TimeConversions.millisToDoubleSeconds(durationMs)));
        }
    }
}
