/*
 * Derives live latency, time-shift offset and current time, in seconds, for the last source in the
 * source collection. Window information comes from that source's entry in the player store.
 * Latency and offset need a live window and fall back to 0 otherwise. Current time depends on the
 * store's playhead mode, and when no seek or time shift is pending it is the player's position
 * mapped through LivePositionUtils.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.config.TimeConversions;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.playback.PlaybackEvent;
import com.bitmovin.player.source2.ManagedSource;
import com.bitmovin.player.source2.SourceCollection;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.state.SourceStateReducer;
import com.bitmovin.player.state.StateStore;

import javax.inject.Inject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class PlaybackPositionProvider implements PlaybackPositionSource {
  private final PlayerStore store;

  private final SourceCollection sourceProvider;

  private final ExoPlayerApi exoPlayer;

  @Inject
  public PlaybackPositionProvider(PlayerStore store, SourceCollection sourceProvider,
      ExoPlayerApi exoPlayer) {
    this.store = store;
    this.sourceProvider = sourceProvider;
    this.exoPlayer = exoPlayer;
  }

  /**
   * Returns the live window paired with the source's type, or null when there is no last source;
   * the type travels with the window so callers can compute the source-specific start time.
   */
  private final Pair<LiveWindowInformation, SourceType> resolveWindow() {
    LiveWindowInformation windowInformation = null;
    ManagedSource managedSource = this.sourceProvider.getLastSource();
    if (managedSource == null) {
      return null;
    }
    String id = managedSource.getId();
    Object object = ((SourceStateReducer)this.store.requireState(Reflection.getOrCreateKotlinClass(SourceStateReducer.class), id)).getWindowInformation().getValue();
    // Only live windows carry a live edge, other window types resolve to nothing
    if (object instanceof LiveWindowInformation) {
      windowInformation = (LiveWindowInformation)object;
    }
    if (windowInformation == null) {
      return null;
    }
    return TuplesKt.to(windowInformation, managedSource.getConfig().getType());
  }

  @Override
  public double getLiveLatency() {
    double liveLatency;
    Pair<LiveWindowInformation, SourceType> windowAndType = resolveWindow();
    if (windowAndType == null) {
      liveLatency = 0.0D;
    } else {
      WindowInformation windowInformation = (WindowInformation)windowAndType.getFirst();
      SourceType sourceType = windowAndType.getSecond();
      long windowStartTime = windowInformation.getWindowStartTime();
      long sessionStartTime = windowInformation.getSessionStartTime();
      long startTimeForSource = WindowInformationKt.getStartTimeForSource(windowInformation, 0L, sourceType);
      // Latency is window start minus session start minus the source start time at position 0, in
      // seconds; 100000 - 40000 - 10000 ms gives 50.0.
      liveLatency = TimeConversions.millisToDoubleSeconds(windowStartTime - sessionStartTime - startTimeForSource);
    } 
    return liveLatency;
  }

  @Override
  public double getTimeShiftOffset() {
    double timeShiftOffset;
    Pair<LiveWindowInformation, SourceType> windowAndType = resolveWindow();
    if (windowAndType == null) {
      timeShiftOffset = 0.0D;
    } else {
      WindowInformation windowInformation = (WindowInformation)windowAndType.getFirst();
      SourceType sourceType = windowAndType.getSecond();
      long windowStartTime = windowInformation.getWindowStartTime();
      long startTimeForSource = WindowInformationKt.getStartTimeForSource(windowInformation, 0L, sourceType);
      // Same as latency but without subtracting the session start; 100000 - 10000 ms gives 90.0.
      timeShiftOffset = TimeConversions.millisToDoubleSeconds(windowStartTime - startTimeForSource);
    } 
    return timeShiftOffset;
  }

  @Override
  public double getCurrentTime() {
    ManagedSource source = this.sourceProvider.getLastSource();
    double currentTime = 0.0D;
    if (source != null) {
      Double position;
      PlaybackEvent playbackEvent = (PlaybackEvent)this.store.getPlaybackState().getPlayheadMode().getValue();
      // During a seek the reported time stays at the seek origin, but only if that origin is this
      // source; a seek that started in another source reports 0.
      if (playbackEvent instanceof PlaybackEvent.Seek) {
        PlaybackEvent.Seek seek = (PlaybackEvent.Seek)playbackEvent;
        position = !Intrinsics.areEqual(seek.getFrom().getSourceId(), source.getId()) ? 0.0D : seek.getFrom().getPosition();
      } else if (playbackEvent instanceof PlaybackEvent.TimeShift) {
        // During a time shift the origin of the shift is reported.
        position = ((PlaybackEvent.TimeShift)playbackEvent).getFrom();
      } else {
        if (!(playbackEvent instanceof PlaybackEvent.None)) {
          // Playhead modes other than these three throw.
          throw new NoWhenBranchMatchedException();
        }
        StateStore stateStore = this.store;
        String id = source.getId();
        WindowInformation windowInformation = (WindowInformation)((SourceStateReducer)stateStore.requireState(Reflection.getOrCreateKotlinClass(SourceStateReducer.class), id)).getWindowInformation().getValue();
        // A source without window information yet reports 0 through the null position.
        if (windowInformation == null) {
          position = null;
        } else {
          // Maps the player's position through the window, using VOD or source-type handling.
          position = LivePositionUtils.getPosition(windowInformation, this.exoPlayer.getCurrentPosition(), source.getConfig().getType());
        }
      }
      if (position != null) {
        currentTime = position;
      }
    }
    return currentTime;
  }
}
