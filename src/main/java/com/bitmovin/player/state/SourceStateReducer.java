/*
 * Holds one media source's state as eight observable values and updates them in reduce, one
 * SourceAction at a time. reduce checks the action's class in turn, casts it, and writes its
 * payload through PlayerFlowKt.asMutable into the matching value. The available-qualities map is
 * the only value that is merged rather than replaced. The getters hand the observables out so
 * other code can read or watch them.
 */
package com.bitmovin.player.state;

import com.bitmovin.player.api.TimeRange;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.source.LoadingState;
import com.bitmovin.player.playback2.WindowInformation;
import com.bitmovin.player.source.CombinedPeriodId;
import com.bitmovin.player.source.TimelineEntry;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class SourceStateReducer extends Reducer<SourceAction> {
    private final ObservableValue<LoadingState> loadingState;
    private final ObservableValue<WindowInformation> windowInformation;
    private final ObservableValue<TimelineEntry> activePeriodId;
    /**
     * Qualities per period; reduce adds or replaces one period's list and keeps the others.
     */
    private final ObservableValue<Map<CombinedPeriodId, List<VideoQuality>>> availableVideoQualities;
    private final ObservableValue<VideoQuality> videoDownloadQuality;
    private final ObservableValue<AudioQuality> audioDownloadQuality;
    private final ObservableValue<TimeRange> bufferedVideoRange;
    private final ObservableValue<TimeRange> bufferedAudioRange;

    /**
     * Injected constructor: starts Unloaded, with no window, period or download qualities, an
     * empty quality map and 0.0 to 0.0 buffered ranges.
     */
    @Inject
    public SourceStateReducer(String sourceId) {
        this(sourceId, new ObservableState(LoadingState.Unloaded), new ObservableState(null),
                new ObservableState(null), new ObservableState(MapsKt.emptyMap()), new ObservableState(null),
                new ObservableState(null), new ObservableState(new TimeRange(0.0, 0.0)),
                new ObservableState(new TimeRange(0.0, 0.0)));
    }

    public SourceStateReducer(String sourceId, ObservableValue<LoadingState> loadingState,
                              ObservableValue<WindowInformation> windowInformation, ObservableValue<TimelineEntry> activePeriodId,
                              ObservableValue<Map<CombinedPeriodId, List<VideoQuality>>> availableVideoQualities, ObservableValue<VideoQuality> videoDownloadQuality,
                              ObservableValue<AudioQuality> audioDownloadQuality, ObservableValue<TimeRange> bufferedVideoRange, ObservableValue<TimeRange> bufferedAudioRange) {
        // The id reaches Reducer and is read through getSourceId. reduce never compares it with
        // the action's id, so callers decide which reducer receives which action.
        super(sourceId);

        this.loadingState = loadingState;
        this.windowInformation = windowInformation;
        this.activePeriodId = activePeriodId;
        this.availableVideoQualities = availableVideoQualities;
        this.videoDownloadQuality = videoDownloadQuality;
        this.audioDownloadQuality = audioDownloadQuality;
        this.bufferedVideoRange = bufferedVideoRange;
        this.bufferedAudioRange = bufferedAudioRange;
    }

    public ObservableValue<LoadingState> getLoadingState() {
        return loadingState;
    }

    public ObservableValue<WindowInformation> getWindowInformation() {
        return windowInformation;
    }

    public ObservableValue<TimelineEntry> getActivePeriodId() {
        return activePeriodId;
    }

    public ObservableValue<Map<CombinedPeriodId, List<VideoQuality>>> getAvailableVideoQualities() {
        return availableVideoQualities;
    }

    public ObservableValue<VideoQuality> getVideoDownloadQuality() {
        return videoDownloadQuality;
    }

    public ObservableValue<AudioQuality> getAudioDownloadQuality() {
        return audioDownloadQuality;
    }

    public ObservableValue<TimeRange> getBufferedVideoRange() {
        return bufferedVideoRange;
    }

    public ObservableValue<TimeRange> getBufferedAudioRange() {
        return bufferedAudioRange;
    }

    public void reduce(SourceAction action) {
        if (action instanceof SourceAction.SetLoadingState) {
            PlayerFlowKt.asMutable(loadingState).setValue(((SourceAction.SetLoadingState) action).getLoadingState());
        } else if (action instanceof SourceAction.SetWindowInformation) {
            PlayerFlowKt.asMutable(windowInformation)
                    .setValue(((SourceAction.SetWindowInformation) action).getWindowInformation());
        } else if (action instanceof SourceAction.UpdateAvailableVideoQualities) {
            // A new map is built and the stored one is left untouched. With {A=[q1]} stored, an
            // update for A with [q2] yields {A=[q2]}, and an update for B with [q2] yields
            // {A=[q1], B=[q2]}.
            var qualities = PlayerFlowKt.asMutable(availableVideoQualities);
            var actions = SourceAction.UpdateAvailableVideoQualities.class.cast(action);
            qualities.setValue(MapsKt.plus(availableVideoQualities.getValue(),
                    TuplesKt.to(actions.getPeriodId(), actions.getQualities())));
        } else if (action instanceof SourceAction.SetActivePeriodId) {
            PlayerFlowKt.asMutable(activePeriodId).setValue(((SourceAction.SetActivePeriodId) action).getActivePeriodId());
        } else if (action instanceof SourceAction.SetVideoDownloadQuality) {
            PlayerFlowKt.asMutable(videoDownloadQuality).setValue(((SourceAction.SetVideoDownloadQuality) action).getVideoDownloadQuality());
        } else if (action instanceof SourceAction.SetAudioDownloadQuality) {
            PlayerFlowKt.asMutable(audioDownloadQuality).setValue(((SourceAction.SetAudioDownloadQuality) action).getAudioDownloadQuality());
        } else if (action instanceof SourceAction.SetBufferedVideoRange) {
            PlayerFlowKt.asMutable(bufferedVideoRange).setValue(((SourceAction.SetBufferedVideoRange) action).getBufferedRange());
        } else {
            // SetBufferedAudioRange is the last of the eight nested action types; any other
            // subclass throws NoWhenBranchMatchedException.
            if (!(action instanceof SourceAction.SetBufferedAudioRange)) {
                throw new NoWhenBranchMatchedException();
            }
            PlayerFlowKt.asMutable(bufferedAudioRange).setValue(((SourceAction.SetBufferedAudioRange) action).getBufferedRange());
        }
    }
}
