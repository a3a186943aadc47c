/*
 * Keeps a source's window information in the store in step with the player's timeline. It
 * registers itself as a player listener on construction and must be disposed to unregister. On
 * each timeline change it maps the source's loaded window and dispatches it, reusing the earlier
 * session start times when window information already exists.
 */
package com.bitmovin.player.playback2;

import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.exoadapter.TimelineKt;
import com.bitmovin.player.source2.Disposable;
import com.bitmovin.player.state.SourceAction;
import com.bitmovin.player.state.SourceStateReducer;
import com.bitmovin.player.state.SourceStore;
import com.bitmovin.player.state.StateStore;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class TimelineListener implements Disposable, Player.Listener {
  private final String sourceId;

  private final SourceStore store;

  private final ExoPlayerApi exoPlayer;

  @Inject
  public TimelineListener(String sourceId, SourceStore store, ExoPlayerApi exoPlayer) {
    this.sourceId = sourceId;
    this.store = store;
    this.exoPlayer = exoPlayer;
    exoPlayer.addPlayerListener(this);
  }

  @Override
  public void dispose() {
    this.exoPlayer.removePlayerListener(this);
  }

  @Override
  public void onTimelineChanged(Timeline timeline, int reason) {
    Intrinsics.checkNotNullParameter(timeline, "timeline");
    StateStore stateStore = this.store;
    KClass stateClass = Reflection.getOrCreateKotlinClass(SourceStateReducer.class);
    String id = this.sourceId;
    SourceStateReducer sourceState = (SourceStateReducer)stateStore.requireState(stateClass, id);
    // Read before dispatching, so the previous session start values are still available for the
    // shift below.
    WindowInformation otherInfo = (WindowInformation)sourceState.getWindowInformation().getValue();
    Timeline.Window window = TimelineKt.findWindow(timeline, this.sourceId);
    // A missing or placeholder window is skipped, which leaves the stored window information
    // unchanged.
    Timeline.Window loadedWindow = (window != null && !window.isPlaceholder) ? window : null;
    if (loadedWindow == null) {
      return;
    }
    Timeline.Window exoWindow = loadedWindow;
    WindowInformation realWindow = WindowMapper.toWindowInformation(exoWindow);
    // The first window is stored as mapped; later windows go through shiftWindowStart with the
    // stored session start and local session start.
    this.store.dispatch((SourceAction)new SourceAction.SetWindowInformation(this.sourceId, (otherInfo == null) ? realWindow : WindowInformationKt.shiftWindowStart(realWindow, otherInfo.getSessionStartTime(), otherInfo.getLocalSessionStartTime())));
  }
}
