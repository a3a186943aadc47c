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
   * Runs the callback once a cast connection exists.
   */
  void whenConnected(Function0<Unit> connectedCallback);
  boolean isConnected();
  ManagedSource getCastTrack(int index);
  Integer getSourceIndex(Source source);
  void destroy();
}
