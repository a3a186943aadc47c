/*
 * Defines the closed set of actions that player components pass to PlayerReducer, which chooses
 * its state update by testing which subclass it received. Source-list actions carry a non-null
 * String id, playback actions carry a PlaybackState or a PlaybackEvent, and EnablePreloading
 * carries nothing and is used through its one shared instance. Each payload action is an immutable
 * value whose equality and hash follow its payload alone, so two actions of the same kind with
 * equal payloads compare equal.
 */
package com.bitmovin.player.state;

import com.bitmovin.player.playback.PlaybackEvent;
import com.bitmovin.player.playback.PlaybackState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Actions that are send from player components to the reducer.
 *
 * @see PlayerReducer
 */
public abstract class PlayerAction extends StateAction {
    /**
     * The no-argument constructor stays private. Subclasses reach it by calling super(null), which
     * resolves to the public marker constructor, and that constructor ignores its argument.
     */
    private PlayerAction() {
        super(null);
    }

    public PlayerAction(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Asks the reducer to append sourceId to the registered source list. The constructor rejects a
     * null id before storing it, as do the other payload actions below.
     */
    public static final class AddSourceId extends PlayerAction {
        private final String sourceId;

        public AddSourceId(String sourceId) {
            super(null);
            Intrinsics.checkNotNullParameter(sourceId, "sourceId");
            this.sourceId = sourceId;
        }

        public final String getSourceId() {
            return sourceId;
        }

        /**
         * Equality needs the same subclass and an equal sourceId, and hashCode uses that same
         * String, so equal actions always hash alike.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AddSourceId)) return false;
            AddSourceId addSourceId = (AddSourceId) o;
            if (!Intrinsics.areEqual(sourceId, addSourceId.sourceId)) return false;
            return true;
        }

        public int hashCode() {
            return sourceId.hashCode();
        }

        public String toString() {
            return "AddSourceId(sourceId=" + sourceId + ')';
        }
    }

    /**
     * Asks the reducer to drop sourceId from the registered list. Dropping it does not clear the
     * active source id.
     */
    public static final class RemoveSourceId extends PlayerAction {
        private final String sourceId;

        public RemoveSourceId(String sourceId) {
            super(null);
            Intrinsics.checkNotNullParameter(sourceId, "sourceId");
            this.sourceId = sourceId;
        }

        public final String getSourceId() {
            return sourceId;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof RemoveSourceId)) return false;
            RemoveSourceId removeSourceId = (RemoveSourceId) o;
            if (!Intrinsics.areEqual(sourceId, removeSourceId.sourceId)) return false;
            return true;
        }

        public int hashCode() {
            return sourceId.hashCode();
        }

        public String toString() {
            return "RemoveSourceId(sourceId=" + sourceId + ')';
        }
    }

    /**
     * Asks the reducer to make sourceId the active source. The reducer throws
     * IllegalArgumentException unless the id was registered earlier by an AddSourceId.
     */
    public static final class SetActiveSourceId extends PlayerAction {
        private final String sourceId;

        public SetActiveSourceId(String sourceId) {
            super(null);
            Intrinsics.checkNotNullParameter(sourceId, "sourceId");
            this.sourceId = sourceId;
        }

        public final String getSourceId() {
            return sourceId;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SetActiveSourceId)) return false;
            SetActiveSourceId setActiveSourceId = (SetActiveSourceId) o;
            if (!Intrinsics.areEqual(sourceId, setActiveSourceId.sourceId)) return false;
            return true;
        }

        public int hashCode() {
            return sourceId.hashCode();
        }

        public String toString() {
            return "SetActiveSourceId(sourceId=" + sourceId + ')';
        }
    }

    /**
     * Requests a move to a new PlaybackState. The reducer applies it only when
     * PlayerActionsKt.canTransition allows the move from the current state; otherwise the action
     * is dropped without an error.
     */
    public static final class UpdatePlayback extends PlayerAction {
        private final PlaybackState playback;

        public UpdatePlayback(PlaybackState playback) {
            super(null);
            Intrinsics.checkNotNullParameter(playback, "playback");
            this.playback = playback;
        }

        public final PlaybackState getPlayback() {
            return playback;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof UpdatePlayback)) return false;
            UpdatePlayback updatePlayback = (UpdatePlayback) o;
            // PlaybackState is switched over by constant, so it is an enum, and comparing by
            // reference is the same as comparing by value.
            return playback == updatePlayback.playback;
        }

        public int hashCode() {
            return playback.hashCode();
        }

        public String toString() {
            return "UpdatePlayback(playback=" + playback + ')';
        }
    }

    /**
     * Carries the PlaybackEvent that the reducer stores as the playhead mode. Unlike
     * UpdatePlayback, it is applied without any check.
     */
    public static final class SetPlayheadMode extends PlayerAction {
        private final PlaybackEvent playheadMode;

        public SetPlayheadMode(PlaybackEvent playheadMode) {
            super(null);
            Intrinsics.checkNotNullParameter(playheadMode, "playheadMode");
            this.playheadMode = playheadMode;
        }

        public final PlaybackEvent getPlayheadMode() {
            return playheadMode;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SetPlayheadMode)) return false;
            SetPlayheadMode setPlayheadMode = (SetPlayheadMode) o;
            if (!Intrinsics.areEqual(playheadMode, setPlayheadMode.playheadMode)) return false;
            return true;
        }

        public int hashCode() {
            return playheadMode.hashCode();
        }

        public String toString() {
            return "SetPlayheadMode(playheadMode=" + playheadMode + ')';
        }
    }

    public static final class EnablePreloading extends PlayerAction {
        /**
         * The constructor is private, so this instance is the only one. With no equals override,
         * it compares by identity, which is enough because only this one instance exists.
         */
        public static final EnablePreloading instance = new EnablePreloading();

        private EnablePreloading() {
            super(null);
        }
    }
}
