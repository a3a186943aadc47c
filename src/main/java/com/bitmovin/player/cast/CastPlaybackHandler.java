package com.bitmovin.player.cast;

import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.source2.ManagedSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Connection and source lookup for cast playback.
 */
public interface CastPlaybackHandler {
  /**
   * Sets the callback run after each change of the source to cast item mapping.
   */
  void setChangeListener(Function0<Unit> listener);
  boolean isConnected();
  ManagedSource getCastTrack(int index);
  Integer getSourceIndex(Source source);
  void destroy();
}
