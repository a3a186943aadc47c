/*
 * Provides the PlaybackControls binding by subscribing the CastPlayer to LatencySynchronizer
 * events and then returning that same CastPlayer instance.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.CastPlayer;
import com.bitmovin.player.source2.PlaybackControls;

public abstract class PlaybackServiceModule {
  public static final Companion Companion = new Companion();

  public static final class Companion {
    private Companion() {
    }

    public final PlaybackControls attachTimeService(CastPlayer playbackService, LatencySynchronizer timeService) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playbackService, "playbackService");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeService, "timeService");
      // Registering first means the player is already subscribed when any consumer first receives
      // it.
      timeService.addEventListener(playbackService);
      return playbackService;
    }
  }
}
