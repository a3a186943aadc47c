/*
 * Holds the player-wide settings as observable values and changes them in reduce, one
 * SettingsAction at a time, so observers of each value see every update. Volume actions clamp the
 * level to 0..100 and may clear the mute flag. Buffer actions pull the startup and restart
 * thresholds down to the forward target minus half a second. The remaining actions set flags or
 * the connection state. Values start from the no-argument constructor's defaults or from
 * Companion.fromPlayerConfig, and every value passed in must also be a MutableValue, because
 * reduce writes through the cast in asSetter.
 */
package com.bitmovin.player.state;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.connection.ConnectionState;
import com.bitmovin.player.connection.Volume;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class PlayerStateReducer extends Reducer<SettingsAction> {
    /**
     * Shared instance through which callers reach fromPlayerConfig.
     */
    public static final Companion Companion = new Companion();

    /**
     * Volume used while the remote connection is not Connected; selectedVolume picks between this
     * and remoteVolume.
     */
    private final ObservableValue<Volume> localVolume;
    /**
     * Volume used while remoteConnection is Connected.
     */
    private final ObservableValue<Volume> remoteVolume;
    /**
     * Forward buffer target; reduce accepts only positive values and derives the thresholds' upper
     * bound from it.
     */
    private final ObservableValue<Double> forwardTargetBufferLevel;
    /**
     * Backward buffer target; reduce accepts zero or more and ignores negative levels.
     */
    private final ObservableValue<Double> backwardTargetBufferLevel;
    /**
     * reduce keeps this between 0.0 and getSafeForwardTarget() once any threshold or
     * forward-target action arrives.
     */
    private final ObservableValue<Double> startupThreshold;
    private final ObservableValue<Double> restartThreshold;
    private final ObservableValue<ConnectionState> remoteConnection;
    /**
     * Set to true only by IdleSettings; no action sets it back to false.
     */
    private final ObservableValue<Boolean> isAppInBackground;
    private final ObservableValue<Boolean> isDestroyed;

    public PlayerStateReducer(ObservableValue<Volume> localVolume, ObservableValue<Volume> remoteVolume,
                              ObservableValue<Double> forwardTargetBufferLevel, ObservableValue<Double> backwardTargetBufferLevel,
                              ObservableValue<Double> startupThreshold, ObservableValue<Double> restartThreshold,
                              ObservableValue<ConnectionState> remoteConnection, ObservableValue<Boolean> isAppInBackground,
                              ObservableValue<Boolean> isDestroyed) {
        // Passes no source id, so getSourceId() returns null for this reducer.
        super(null);
        this.localVolume = localVolume;
        this.remoteVolume = remoteVolume;
        this.forwardTargetBufferLevel = forwardTargetBufferLevel;
        this.backwardTargetBufferLevel = backwardTargetBufferLevel;
        this.startupThreshold = startupThreshold;
        this.restartThreshold = restartThreshold;
        this.remoteConnection = remoteConnection;
        this.isAppInBackground = isAppInBackground;
        this.isDestroyed = isDestroyed;
    }

    public PlayerStateReducer() {
        // Defaults: both volumes at 100 and unmuted, forward target 50.0, backward 0.0, startup
        // 2.5, restart 5.0, disconnected, in foreground, not destroyed.
        this(new ObservableState(new Volume(100, false)),
                new ObservableState(new Volume(100, false)),
                new ObservableState(50.0),
                new ObservableState(0.0),
                new ObservableState(2.5),
                new ObservableState(5.0),
                new ObservableState(ConnectionState.Disconnected),
                new ObservableState(false),
                new ObservableState(false));
    }

    // Thresholds are kept half a second below the forward buffer target.
    private double getSafeForwardTarget() {
        // A forward target of 3.0 gives 2.5, and 0.3 gives 0.0; the 0.0 floor keeps the coerceIn
        // ranges in reduce valid, since coerceIn rejects a maximum below its minimum.
        return Math.max(forwardTargetBufferLevel.getValue() - 0.5, 0.0);
    }

    public void reduce(SettingsAction action) {
        // A positive level on a muted volume unmutes it: muted at 40, a request of 150 becomes
        // Volume(100, unmuted), and -5 would become 0.
        if (action instanceof SettingsAction.SetLocalVolume) {
            if (localVolume.getValue().isMuted() && ((SettingsAction.SetLocalVolume) action).getVolume() > 0) {
                StateExtensionsKt.asSetter(localVolume).setValue(
                        new Volume(RangesKt.coerceIn(((SettingsAction.SetLocalVolume) action).getVolume(),
                                new IntRange(0, 100)), false));
            } else {
                // Otherwise the mute flag is kept: setting 0 while muted leaves it muted at 0, and
                // setting 30 while unmuted only changes the level.
                StateExtensionsKt.asSetter(localVolume).setValue(
                        localVolume.getValue().copy(
                                RangesKt.coerceIn(((SettingsAction.SetLocalVolume) action).getVolume(),
                                        new IntRange(0, 100)), localVolume.getValue().isMuted()));
            }
        } else if (action instanceof SettingsAction.SetRemoteVolume) {
            // Same rules as the local branch, applied to the remote volume.
            if (remoteVolume.getValue().isMuted() && ((SettingsAction.SetRemoteVolume) action).getVolume() > 0) {
                StateExtensionsKt.asSetter(remoteVolume).setValue(
                        new Volume(RangesKt.coerceIn(((SettingsAction.SetRemoteVolume) action).getVolume(),
                                new IntRange(0, 100)), false));
            } else {
                StateExtensionsKt.asSetter(remoteVolume).setValue(
                        remoteVolume.getValue().copy(
                                RangesKt.coerceIn(((SettingsAction.SetRemoteVolume) action).getVolume(),
                                        new IntRange(0, 100)), remoteVolume.getValue().isMuted()));
            }
        } else if (action instanceof SettingsAction.ResetSettings) {
            // ResetSettings mutes the local volume but keeps its level, so a later StopSettings
            // unmutes at the same level.
            StateExtensionsKt.asSetter(localVolume).setValue(
                    localVolume.getValue().copy( localVolume.getValue().getValue(), true));
        } else if (action instanceof SettingsAction.ReleaseSettings) {
            // ReleaseSettings mutes the remote volume and keeps its level.
            StateExtensionsKt.asSetter(remoteVolume).setValue(
                    remoteVolume.getValue().copy( remoteVolume.getValue().getValue(), true));
        } else if (action instanceof SettingsAction.StopSettings) {
            // StopSettings clears the local mute flag; the level is unchanged.
            StateExtensionsKt.asSetter(localVolume).setValue(
                    localVolume.getValue().copy( localVolume.getValue().getValue(), false));
        } else if (action instanceof SettingsAction.MuteSettings) {
            // MuteSettings clears the remote mute flag; the level is unchanged.
            StateExtensionsKt.asSetter(remoteVolume).setValue(
                    remoteVolume.getValue().copy( remoteVolume.getValue().getValue(), false));
        } else if (action instanceof SettingsAction.SetForwardTargetBufferLevel) {
            // Zero or negative levels are ignored and leave every value as it was.
            if (((SettingsAction.SetForwardTargetBufferLevel) action).getLevel() > 0.0) {
                StateExtensionsKt.asSetter(forwardTargetBufferLevel)
                        .setValue(((SettingsAction.SetForwardTargetBufferLevel) action).getLevel());
                // The new target is stored first, so these checks use it. Thresholds above the
                // safe target are lowered, never raised: with startup 2.5, restart 5.0 and a new
                // target of 3.0, the safe target is 2.5, so startup stays and restart drops to
                // 2.5.
                if (startupThreshold.getValue() > getSafeForwardTarget()) {
                    StateExtensionsKt.asSetter(startupThreshold).setValue(getSafeForwardTarget());
                }
                if (restartThreshold.getValue() > getSafeForwardTarget()) {
                    StateExtensionsKt.asSetter(restartThreshold).setValue(getSafeForwardTarget());
                }
            }
        } else if (action instanceof SettingsAction.SetStartupThreshold) {
            // Clamped to 0.0..getSafeForwardTarget(): with a forward target of 50.0, a request of
            // 60.0 becomes 49.5 and -1.0 becomes 0.0.
            StateExtensionsKt.asSetter(startupThreshold)
                    .setValue(RangesKt.coerceIn(((SettingsAction.SetStartupThreshold) action).getThreshold(),
                            0.0, getSafeForwardTarget()));
        } else if (action instanceof SettingsAction.SetRestartThreshold) {
            StateExtensionsKt.asSetter(restartThreshold)
                    .setValue(RangesKt.coerceIn(((SettingsAction.SetRestartThreshold) action).getThreshold(),
                            0.0, getSafeForwardTarget()));
        } else if (action instanceof SettingsAction.SetBackwardTargetBufferLevel) {
            // Unlike the forward target, a level of exactly 0.0 is accepted here.
            if (((SettingsAction.SetBackwardTargetBufferLevel) action).getLevel() >= 0.0) {
                StateExtensionsKt.asSetter(backwardTargetBufferLevel)
                        .setValue(((SettingsAction.SetBackwardTargetBufferLevel) action).getLevel());
            }
        } else if (action instanceof SettingsAction.SetAppInBackground) {
            StateExtensionsKt.asSetter(isAppInBackground)
                    .setValue(((SettingsAction.SetAppInBackground) action).isAppInBackground());
        } else if (action instanceof SettingsAction.SetRemoteConnection) {
            // Switching to or from Connected changes which volume selectedVolume returns.
            StateExtensionsKt.asSetter(remoteConnection)
                    .setValue(((SettingsAction.SetRemoteConnection) action).getRemoteConnection());
        } else {
            // IdleSettings is the last handled type; any other SettingsAction subclass throws
            // NoWhenBranchMatchedException.
            if (!(action instanceof SettingsAction.IdleSettings)) {
                throw new NoWhenBranchMatchedException();
            }
            StateExtensionsKt.asSetter(isDestroyed).setValue(true);
        }
    }

    public ObservableValue<Volume> getLocalVolume() {
        return localVolume;
    }

    public ObservableValue<Volume> getRemoteVolume() {
        return remoteVolume;
    }

    public ObservableValue<Double> getForwardTargetBufferLevel() {
        return forwardTargetBufferLevel;
    }

    public ObservableValue<Double> getBackwardTargetBufferLevel() {
        return backwardTargetBufferLevel;
    }

    public ObservableValue<Double> getStartupThreshold() {
        return startupThreshold;
    }

    public ObservableValue<Double> getRestartThreshold() {
        return restartThreshold;
    }

    public ObservableValue<ConnectionState> getRemoteConnection() {
        return remoteConnection;
    }

    public ObservableValue<Boolean> isAppInBackground() {
        return isAppInBackground;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Local volume starts at 100 with the config's mute flag and remote at 100 unmuted; apart
         * from the forward target and the two thresholds, the other values match the defaults.
         */
        public PlayerStateReducer fromPlayerConfig(PlayerConfig playerConfig) {
            var isLowLatencyConfigured = playerConfig.getLiveConfig().getLowLatencyConfig() != null;

            // With low latency configured, the configured buffer values are ignored
            var serverBufferSeconds = isLowLatencyConfigured
                    ? 10.0
                    : playerConfig.getBufferConfig().getAudioAndVideo().getForwardDuration();

            // With low latency both thresholds start at 0.0, whatever the buffer config holds.
            var rebufferStartup = isLowLatencyConfigured
                    ? 0.0
                    : playerConfig.getBufferConfig().getStartupThreshold();

            var rebufferSeek = isLowLatencyConfigured
                    ? 0.0
                    : playerConfig.getBufferConfig().getRestartThreshold();

            // No clamping happens here; thresholds are held under the safe forward target only by
            // later reduce calls.
            return new PlayerStateReducer(
                    new ObservableState(new Volume(100, playerConfig.getPlaybackConfig().isMuted())),
                    new ObservableState(new Volume(100, false)),
                    new ObservableState(serverBufferSeconds),
                    new ObservableState(0.0),
                    new ObservableState(rebufferStartup),
                    new ObservableState(rebufferSeek),
                    new ObservableState(ConnectionState.Disconnected),
                    new ObservableState(false),
                    new ObservableState(false));
        }
    }
}
