/*
 * Holds the shared player state as five observable values and applies PlayerAction values to them
 * in reduce. Each branch of reduce writes through a mutable cast of one value, so observers
 * reading through the getters see the change. sourceIds is replaced with a new list rather than
 * edited in place. SetActiveSourceId requires the id to be registered already, and UpdatePlayback
 * is filtered through canTransition, so the order in which actions are dispatched matters.
 */
package com.bitmovin.player.state;

import java.util.Collection;
import java.util.List;

import com.bitmovin.player.playback.PlaybackEvent;
import com.bitmovin.player.playback.PlaybackState;
import com.bitmovin.player.state.PlayerAction.AddSourceId;
import com.bitmovin.player.state.PlayerAction.EnablePreloading;
import com.bitmovin.player.state.PlayerAction.RemoveSourceId;
import com.bitmovin.player.state.PlayerAction.SetActiveSourceId;
import com.bitmovin.player.state.PlayerAction.SetPlayheadMode;
import com.bitmovin.player.state.PlayerAction.UpdatePlayback;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The reducer state contains the player properties belonging to the common player state.
 *
 * Player components can observe the changes caused by these properties and
 * react to them depending on their purpose.
 */
public final class PlayerReducer extends Reducer<PlayerAction> {
    private final ObservableValue<List<String>> sourceIds;
    private final ObservableValue<String> activeSourceId;
    private final ObservableValue<PlaybackState> playback;
    private final ObservableValue<PlaybackEvent> playheadMode;
    private final ObservableValue<Boolean> preloadingEnabled;

    // Bits of mask select which of playback, playheadMode and isPreloadingEnabled get their default value
    public PlayerReducer(ObservableValue sourceIds, ObservableValue activeSourceId, ObservableValue playback, ObservableValue playheadMode, ObservableValue isPreloadingEnabled, int mask, DefaultConstructorMarker marker) {
        // Bits 4, 8 and 0x10 stand for the third, fourth and fifth parameters; the first two are
        // always taken as passed. Example: mask 0x1C yields Initial, PlaybackEvent.None and
        // preloading enabled.
        this(sourceIds, activeSourceId, (mask & 4) != 0 ? new ObservableState(PlaybackState.Initial) : playback,
                (mask & 8) != 0 ? new ObservableState(PlaybackEvent.None.INSTANCE) : playheadMode, (mask & 0x10) != 0 ? new ObservableState(Boolean.TRUE) : isPreloadingEnabled);
    }

    /**
     * All five values must be non-null. Their initial contents are not cross-checked; for example,
     * the active id is not compared against sourceIds here.
     */
    public PlayerReducer(ObservableValue<List<String>> sourceIds, ObservableValue<String> activeSourceId, ObservableValue<PlaybackState> playback, ObservableValue<PlaybackEvent> playheadMode, ObservableValue<Boolean> isPreloadingEnabled) {
        // The player reducer is bound to no source.
        super(null);
        Intrinsics.checkNotNullParameter(sourceIds, "sourceIds");
        Intrinsics.checkNotNullParameter(activeSourceId, "activeSourceId");
        Intrinsics.checkNotNullParameter(playback, "playback");
        Intrinsics.checkNotNullParameter(playheadMode, "playheadMode");
        Intrinsics.checkNotNullParameter(isPreloadingEnabled, "isPreloadingEnabled");
        this.sourceIds = sourceIds;
        this.activeSourceId = activeSourceId;
        this.playback = playback;
        this.playheadMode = playheadMode;
        this.preloadingEnabled = isPreloadingEnabled;
    }

    public void reduce(PlayerAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        if (action instanceof AddSourceId) {
            // plus builds a new list with the id appended, so duplicates are kept. Adding "a" to
            // ["a"] gives ["a", "a"].
            PlayerActionsKt.toMutable(this.sourceIds)
                .setValue(CollectionsKt.plus((Collection) this.sourceIds.getValue(), ((AddSourceId) action).getSourceId()));
        } else if (action instanceof RemoveSourceId) {
            // minus returns a new list without the first occurrence only. ["a", "b", "a"] minus
            // "a" gives ["b", "a"]. An absent id leaves the contents unchanged.
            PlayerActionsKt.toMutable(this.sourceIds)
                .setValue(CollectionsKt.minus((Iterable) this.sourceIds.getValue(), ((RemoveSourceId) action).getSourceId()));
        } else if (action instanceof SetActiveSourceId) {
            // With sourceIds ["a"], SetActiveSourceId("b") throws and the active id keeps its old
            // value. SetActiveSourceId("a") is stored.
            if (!this.sourceIds.getValue().contains(((SetActiveSourceId) action).getSourceId())) {
                throw new IllegalArgumentException("Active source ID is not part of registered sources");
            }
            PlayerActionsKt.toMutable(this.activeSourceId).setValue(((SetActiveSourceId) action).getSourceId());
        } else if (action instanceof UpdatePlayback) {
            // Only set playback state if transition is valid
            if (PlayerActionsKt.canTransition(this.playback.getValue(), ((UpdatePlayback) action).getPlayback())) {
                // A rejected update writes nothing. From Initial, UpdatePlayback(Playing) is
                // ignored, while Play followed by Playing succeeds.
                PlayerActionsKt.toMutable(this.playback).setValue(((UpdatePlayback) action).getPlayback());
            }
        } else if (action instanceof SetPlayheadMode) {
            PlayerActionsKt.toMutable(this.playheadMode).setValue(((SetPlayheadMode) action).getPlayheadMode());
        } else if (action instanceof EnablePreloading) {
            // Preloading can only be turned on here; no action in this reducer sets it back to
            // false.
            PlayerActionsKt.toMutable(this.preloadingEnabled).setValue(Boolean.TRUE);
        } else {
            // Any PlayerAction subclass not handled above throws rather than being ignored.
            throw new NoWhenBranchMatchedException();
        }
    }

    public final ObservableValue<String> getActiveSourceId() {
        return activeSourceId;
    }

    public final ObservableValue<PlaybackState> getPlayback() {
        return playback;
    }

    public final ObservableValue<PlaybackEvent> getPlayheadMode() {
        return playheadMode;
    }

    public final ObservableValue<List<String>> getSourceIds() {
        return sourceIds;
    }

    public final ObservableValue<Boolean> getPreloadingEnabled() {
        return preloadingEnabled;
    }
}
