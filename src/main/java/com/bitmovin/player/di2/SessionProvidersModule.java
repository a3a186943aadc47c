/*
 * Declares five argument-free instance methods, one each for CastEventListener, CastController,
 * PlaybackControls, CastPlayer2 and LatencySynchronizer. The class keeps no state, and
 * SessionFactory reaches provideCastEventListener through a module instance.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.cast.CastController;
import com.bitmovin.player.cast.CastEventListener;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.CastPlayer2;
import com.bitmovin.player.source2.PlaybackControls;

public final class SessionProvidersModule {

  public final CastEventListener provideCastEventListener() {
    return null;
  }

  public final CastController provideCastController() {
    return null;
  }

  public final PlaybackControls providePlaybackControls() {
    return null;
  }

  public final CastPlayer2 provideCastPlayer2() {
    return null;
  }

  public final LatencySynchronizer provideTimeService() {
    return null;
  }
}
