/*
 * Defines the actions for the settings part of the state store. They cover local and remote
 * volume, forward and backward buffer targets, startup and restart thresholds, the
 * app-in-background flag and the remote connection state. They also cover payload-free lifecycle
 * signals: release, stop, mute, idle and reset. Payload actions are immutable values that compare
 * and hash by their single field. Payload-free actions have private constructors and one shared
 * instance each, so they compare by identity.
 */
package com.bitmovin.player.state;

import com.bitmovin.player.connection.ConnectionState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SettingsAction extends StateAction {
    /**
     * As with PlayerAction, the private constructor is reached through the marker constructor,
     * which ignores its argument.
     */
    private SettingsAction() {
        super(null);
    }

    public SettingsAction(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Holds a local volume as a plain int with no range check, so negative or very large values
     * are stored as given.
     */
    public static final class SetLocalVolume extends SettingsAction {
        private final int volume;

        public SetLocalVolume(int volume) {
            super(null);
            this.volume = volume;
        }

        public final int getVolume() {
            return volume;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SetLocalVolume)) return false;
            SetLocalVolume setLocalVolume = (SetLocalVolume) o;
            return volume == setLocalVolume.volume;
        }

        /**
         * The hash is the volume itself, for example 42 for SetLocalVolume(42), which matches
         * equals.
         */
        public int hashCode() {
            return volume;
        }

        public String toString() {
            return "SetLocalVolume(volume=" + volume + ')';
        }
    }

    /**
     * A separate type from SetLocalVolume, so a local and a remote volume with the same number
     * never compare equal.
     */
    public static final class SetRemoteVolume extends SettingsAction {
        private final int volume;

        public SetRemoteVolume(int volume) {
            super(null);
            this.volume = volume;
        }

        public final int getVolume() {
            return volume;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SetRemoteVolume)) return false;
            SetRemoteVolume setRemoteVolume = (SetRemoteVolume) o;
            return volume == setRemoteVolume.volume;
        }

        public int hashCode() {
            return volume;
        }

        public String toString() {
            return "SetRemoteVolume(volume=" + volume + ')';
        }
    }

    /**
     * A payload-free signal with one shared instance. It compares by identity, as do StopSettings,
     * MuteSettings, IdleSettings and ResetSettings.
     */
    public static final class ReleaseSettings extends SettingsAction {
        public static final ReleaseSettings instance = new ReleaseSettings();

        private ReleaseSettings() {
            super(null);
        }
    }

    public static final class StopSettings extends SettingsAction {
        public static final StopSettings instance = new StopSettings();

        private StopSettings() {
            super(null);
        }
    }

    public static final class MuteSettings extends SettingsAction {
        public static final MuteSettings instance = new MuteSettings();

        private MuteSettings() {
            super(null);
        }
    }

    /**
     * Equality boxes both levels and uses Double.equals rather than ==. As a result, NaN equals
     * NaN, and 0.0 differs from -0.0.
     */
    public static final class SetForwardTargetBufferLevel extends SettingsAction {
        private final double level;

        public SetForwardTargetBufferLevel(double level) {
            super(null);
            this.level = level;
        }

        public final double getLevel() {
            return level;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SetForwardTargetBufferLevel)) return false;
            SetForwardTargetBufferLevel setForwardTargetBufferLevel = (SetForwardTargetBufferLevel) o;
            if (!Intrinsics.areEqual(Double.valueOf(this.level), Double.valueOf(setForwardTargetBufferLevel.level))) return false;
            return true;
        }

        public int hashCode() {
            // Double.hashCode follows the same bit-based rules as Double.equals, so the NaN and
            // signed-zero cases stay consistent with equals.
            return Double.hashCode(this.level);
        }

        public String toString() {
            return "SetForwardTargetBufferLevel(level=" + this.level + ')';
        }
    }

    /**
     * The backward counterpart of the forward level, with the same equality rules. A forward and a
     * backward action with equal levels are still unequal because they are different types.
     */
    public static final class SetBackwardTargetBufferLevel extends SettingsAction {
        private final double level;

        public SetBackwardTargetBufferLevel(double level) {
            super((DefaultConstructorMarker) null);
            this.level = level;
        }

        public final double getLevel() {
            return this.level;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SetBackwardTargetBufferLevel)) {
                return false;
            }
            SetBackwardTargetBufferLevel setBackwardTargetBufferLevel = (SetBackwardTargetBufferLevel) other;
            if (!Intrinsics.areEqual(Double.valueOf(this.level), Double.valueOf(setBackwardTargetBufferLevel.level))) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return Double.hashCode(this.level);
        }

        public String toString() {
            return "SetBackwardTargetBufferLevel(level=" + this.level + ')';
        }
    }

    /**
     * Equality and hash follow threshold using the same Double rules as the buffer levels.
     */
    public static final class SetStartupThreshold extends SettingsAction {
        private double threshold;

        public final double getThreshold() {
            return this.threshold;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SetStartupThreshold)) {
                return false;
            }
            SetStartupThreshold setStartupThreshold = (SetStartupThreshold) other;
            if (!Intrinsics.areEqual(Double.valueOf(this.threshold), Double.valueOf(setStartupThreshold.threshold))) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return Double.hashCode(this.threshold);
        }

        public String toString() {
            return "SetStartupThreshold(threshold=" + this.threshold + ')';
        }

        protected SetStartupThreshold() {
            super(null);
        }
    }

    /**
     * Kept separate from SetStartupThreshold so the two thresholds never compare equal. Equality
     * and hashing follow the same Double rules.
     */
    public static final class SetRestartThreshold extends SettingsAction {
        private double threshold;

        public final double getThreshold() {
            return this.threshold;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SetRestartThreshold)) {
                return false;
            }
            SetRestartThreshold setRestartThreshold = (SetRestartThreshold) other;
            if (!Intrinsics.areEqual(Double.valueOf(this.threshold), Double.valueOf(setRestartThreshold.threshold))) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return Double.hashCode(this.threshold);
        }

        public String toString() {
            return "SetRestartThreshold(threshold=" + this.threshold + ')';
        }

        protected SetRestartThreshold() {
            super(null);
        }
    }

    public static final class IdleSettings extends SettingsAction {
        public static final IdleSettings instance = new IdleSettings();

        private IdleSettings() {
            super((DefaultConstructorMarker) null);
        }
    }

    /**
     * Carries whether the app is in the background; equality compares the flag directly.
     */
    public static final class SetAppInBackground extends SettingsAction {
        private final boolean isAppInBackground;

        public SetAppInBackground(boolean isAppInBackground) {
            super((DefaultConstructorMarker) null);
            this.isAppInBackground = isAppInBackground;
        }

        public final boolean isAppInBackground() {
            return this.isAppInBackground;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SetAppInBackground)) {
                return false;
            }
            return this.isAppInBackground == ((SetAppInBackground) other).isAppInBackground;
        }

        public int hashCode() {
            // The hash is 1 for true and 0 for false. The next line returns the same value, since
            // a nonzero hash can only be 1.
            int hash = this.isAppInBackground ? 1 : 0;
            return hash != 0 ? 1 : hash;
        }

        public String toString() {
            return "SetAppInBackground(isAppInBackground=" + this.isAppInBackground + ')';
        }
    }

    /**
     * Carries the remote connection state, which must be non-null. Equality compares the two
     * states by reference, and the hash comes from that state's own hashCode.
     */
    public static final class SetRemoteConnection extends SettingsAction {
        private final ConnectionState remoteConnection;

        public SetRemoteConnection(ConnectionState remoteConnection) {
            super((DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(remoteConnection, "remoteConnection");
            this.remoteConnection = remoteConnection;
        }

        public final ConnectionState getRemoteConnection() {
            return this.remoteConnection;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SetRemoteConnection)) {
                return false;
            }
            return this.remoteConnection == ((SetRemoteConnection) other).remoteConnection;
        }

        public int hashCode() {
            return this.remoteConnection.hashCode();
        }

        public String toString() {
            return "SetRemoteConnection(remoteConnection=" + this.remoteConnection + ')';
        }
    }

    /**
     * The reset signal carries no data and exists only as this one instance.
     */
    public static final class ResetSettings extends SettingsAction {
        public static final ResetSettings instance = new ResetSettings();

        private ResetSettings() {
            super(null);
        }
    }
}
