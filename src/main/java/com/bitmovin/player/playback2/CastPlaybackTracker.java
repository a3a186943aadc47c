/*
 * Mirrors playback timing reported by a cast receiver. The constructor subscribes to cast
 * PlayerState messages; each message replaces the cached state, and a CastTimeUpdated event is
 * emitted when its current time or duration differs from the previous state. The time getters read
 * that cached state and fall back to fixed defaults before the first message or after dispose. The
 * latency-synchronization members return constants or ignore their input.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.cast.CastMessagingService;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.source2.PlaybackControls;
import com.bitmovin.player.source2.PlayerEnvironment;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class CastPlaybackTracker implements LatencySynchronizer {
  private final CastMessagingService castMessagingService;

  private final PlayerEventDispatcher eventEmitter;

  private final PlayerEnvironment configService;

  /**
   * Set only through addEventListener; getDuration throws until it has been set, so that call must
   * come first.
   */
  private PlaybackControls playbackService;

  /**
   * Latest state from the receiver; null before the first message and after dispose, and the
   * getters map null to their defaults.
   */
  private PlayerState playerState;

  @Inject
  public CastPlaybackTracker(CastMessagingService castMessagingService,
      PlayerEventDispatcher eventEmitter, PlayerEnvironment configService) {
    this.castMessagingService = castMessagingService;
    this.eventEmitter = eventEmitter;
    this.configService = configService;
    // Messages can arrive as soon as construction ends, each routed through onPlayerState into
    // updatePlayerState.
    castMessagingService.subscribeWith(Reflection.getOrCreateKotlinClass(PrivateCastEvent.PlayerState.class), new PlayerStateListener(this));
  }

  @Override
  public void dispose() {
    // Clearing the state first makes the time getters return their no-state defaults.
    playerState = null;
    castMessagingService.unsubscribe(new PlayerStateCallback(this));
  }

  @Override
  public double getCurrentTime() {
    PlayerState state = playerState;
    double currentTime = 0.0d;
    if (state != null) {
      currentTime = state.getCurrentTime();
    }
    return currentTime;
  }

  @Override
  public double getDuration() {
    PlaybackControls controls = playbackService;
    if (controls == null) {
      Intrinsics.throwUninitializedPropertyAccessException("playbackService");
      controls = null;
    }
    // Live content reports infinite duration whatever the cast state says; otherwise -1 is
    // returned while no state has arrived.
    if (controls.isLive()) {
      return Double.POSITIVE_INFINITY;
    }
    PlayerState state = playerState;
    double duration = (state == null) ? -1.0d : state.getDuration();
    return duration;
  }

  @Override
  public double getMaxTimeShift() {
    double maxTimeShift;
    PlayerState playerState = this.playerState;
    if (playerState == null)
      return 0.0D; 
    // The cast value is used only when time shifting is enabled and it is at or below the
    // configured minimum buffer depth; with a threshold of -40 a value of -60 is returned, but -20
    // becomes 0.
    if (this.configService.getPlayerConfig().getPlaybackConfig().isTimeShiftEnabled()) {
      double castMaxTimeShift = playerState.getMaxTimeShift();
      double threshold = this.configService.getMinTimeShiftBufferDepth();
      if (castMaxTimeShift <= threshold) {
        maxTimeShift = playerState.getMaxTimeShift();
        return maxTimeShift;
      } 
    } 
    maxTimeShift = 0.0D;
    return maxTimeShift;
  }

  @Override
  public double getTimeShift() {
    PlayerState state = playerState;
    double timeShift = 0.0d;
    if (state != null) {
      timeShift = state.getTimeShift();
    }
    return timeShift;
  }

  @Override
  public void addEventListener(PlaybackControls playbackService) {
    Intrinsics.checkNotNullParameter(playbackService, "playbackService");
    this.playbackService = playbackService;
  }

  /**
   * The change check must run before the field is overwritten, since it compares against the
   * previous state; a null previous state always counts as changed.
   */
  private final void updatePlayerState(PrivateCastEvent.PlayerState castState) {
    boolean changed = PlayerStateUtils.hasChanged(castState.getPlayerState(), playerState);
    playerState = castState.getPlayerState();
    if (changed) {
      this.eventEmitter.emit((PlayerEvent)new PlayerEvent.CastTimeUpdated());
    }
  }

  /**
   * Static entry point through which the function-reference listeners reach the private update.
   */
  public static final void onPlayerState(CastPlaybackTracker castPlaybackTracker, PrivateCastEvent.PlayerState playerState) {
    castPlaybackTracker.updatePlayerState(playerState);
  }

  /**
   * Catchup and fallback configs are not stored: the getters return null and the setters only
   * reject null.
   */
  @Override
  public LowLatencySynchronizationConfig getCatchupConfig() {
    return null;
  }

  @Override
  public void setCatchupConfig(LowLatencySynchronizationConfig catchupConfig) {
    Intrinsics.checkNotNullParameter(catchupConfig, "catchupConfig");
  }

  @Override
  public LowLatencySynchronizationConfig getFallbackConfig() {
    return null;
  }

  @Override
  public void setFallbackConfig(LowLatencySynchronizationConfig fallbackConfig) {
    Intrinsics.checkNotNullParameter(fallbackConfig, "fallbackConfig");
  }

  /**
   * Latency and sync offset are fixed at 0, target latency at -1, and setting the target has no
   * effect.
   */
  @Override
  public double getLatency() {
    return 0.0D;
  }

  @Override
  public double getTargetLatency() {
    return -1.0D;
  }

  @Override
  public double getSyncOffset() {
    return 0.0D;
  }

  @Override
  public void setTargetLatency(double targetLatency) {}
}
