/*
 * Turns a requested time-shift target into a SetPlayheadMode action. The action carries a
 * TimeShift with the current time, the computed target and a public or internal visibility. The
 * controller reads the active source id from the player store and fetches that source's window
 * information. It acts only on a live window and drops the request otherwise. The target is
 * derived from the sync offset and the max time shift supplied by the latency synchronizer.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.config.TimeConversions;
import com.bitmovin.player.playback.EventVisibility;
import com.bitmovin.player.playback.PlaybackEvent.TimeShift;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.playback2.LiveWindowInformation;
import com.bitmovin.player.playback2.PlaybackPositionSource;
import com.bitmovin.player.playback2.WindowInformationKt;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.state.SourceStateReducer;
import com.bitmovin.player.state.StateStore;
import com.bitmovin.player.state.PlayerAction.SetPlayheadMode;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;

public final class TimeShiftController implements PlaybackController3 {
    private final PlayerStore store;

    private final SourceCollection sourceProvider;

    private final LatencySynchronizer timeService;

    private final PlaybackPositionSource playbackTimeService;

    @Inject
    public TimeShiftController(PlayerStore store,
            SourceCollection sourceProvider,
            LatencySynchronizer timeService, PlaybackPositionSource playbackTimeService) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        Intrinsics.checkNotNullParameter(timeService, "timeService");
        Intrinsics.checkNotNullParameter(playbackTimeService, "playbackTimeService");
        this.store = store;
        this.sourceProvider = sourceProvider;
        this.timeService = timeService;
        this.playbackTimeService = playbackTimeService;
    }

    private final String getActiveSourceId() {
        return (String)store.getPlaybackState().getActiveSourceId().getValue();
    }

    /**
     * Returns null when there is no active source id or when the source's window information is
     * not a LiveWindowInformation.
     */
    private final LiveWindowInformation getPlaybackData() {
        StateStore stateStore = store;
        String id = getActiveSourceId();
        if (id == null) {
            return null;
        }
        Object value = ((SourceStateReducer)stateStore.requireState(Reflection.getOrCreateKotlinClass(SourceStateReducer.class), id)).getWindowInformation().getValue();
        return value instanceof LiveWindowInformation ? (LiveWindowInformation)value : null;
    }

    @Override
    public void seekTo(double time, boolean isPublic) {
        LiveWindowInformation playbackData = getPlaybackData();
        // Without live window data, the seek is dropped and nothing is dispatched.
        if (playbackData == null)
            return;
        double timeShiftOffset = calculateTimeShift(playbackData, time);
        // The TimeShift pairs the current position from the position source with the computed
        // target.
        store.dispatch(new SetPlayheadMode(
                        new TimeShift(this.playbackTimeService.getCurrentTime(),
                                timeShiftOffset, isPublic ? EventVisibility.Public : EventVisibility.Internal)));
    }

    // Positive times are relative to the window start and turned into a (clamped) offset from the live edge.
    private final double calculateTimeShift(LiveWindowInformation liveData, double time) {
        double syncOffset = timeService.getSyncOffset();
        // Example: a time of 30 with a window start (sync offset applied) of 10 s gives an offset
        // of 20. Zero or negative times are used unchanged as the offset.
        double offset =  (time > 0.0D) ? (time - TimeConversions.millisToDoubleSeconds(WindowInformationKt.addToWindowStart(liveData,  TimeConversions.doubleSecondsToMillis(syncOffset)))) : time;
        // coerceAtLeast keeps the larger value, so an offset of -120 with a max time shift of -60
        // becomes -60, while -30 stays -30.
        double timeShiftSeconds = RangesKt.coerceAtLeast(offset, timeService.getMaxTimeShift());
        // The clamped offset is added to the window offset (sync offset applied, in seconds) and
        // converted to a start position using the first source's type, not the active source's
        // type.
        return WindowInformationKt.getStartSecondsForSource(liveData, TimeConversions.millisToDoubleSeconds(WindowInformationKt.addToWindowOffset(liveData,  TimeConversions.doubleSecondsToMillis(syncOffset))) + timeShiftSeconds, sourceProvider.getFirstSource().getConfig().getType());
    }
}
