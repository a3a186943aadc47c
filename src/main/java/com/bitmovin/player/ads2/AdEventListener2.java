/*
 * Declares the callbacks an ad playback listener receives: ad lifecycle steps, time, duration,
 * quartile and volume updates, and source loading. DefaultImpls supplies a static method for each
 * callback that takes the listener as its first argument, so an implementer can forward any
 * callback it ignores to it.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.source.SourceConfig;

/**
 * Callbacks for ad playback progress; implementers may delegate to DefaultImpls for
 * callbacks they do not need.
 */
public interface AdEventListener2 {

  void onAdCompleted();

  void onAdDurationChanged(double duration);

  void onAdPaused();

  /**
   * Receives only a duration, unlike onAdTimeUpdate below, which also carries the current time.
   */
  void onAdProgress(double duration);

  void onAdQuartile(AdQuartile quartile);

  void onAdResumed();

  void onAdSkipped();

  void onAdStarted();

  /**
   * Gets the current position and the duration together in one call.
   */
  void onAdTimeUpdate(double currentTime, double duration);

  void onAdVolumeChanged(double volume);

  void onSourceLoaded(SourceConfig sourceConfig);

  // Empty default implementations for every callback.
  final class DefaultImpls {
    /**
     * Every DefaultImpls method has an empty body, so forwarding to one has no effect.
     */
    public static void onAdCompleted(AdEventListener2 listener) {
    }

    public static void onAdDurationChanged(AdEventListener2 listener, double duration) {
    }

    public static void onAdPaused(AdEventListener2 listener) {
    }

    public static void onAdProgress(AdEventListener2 listener, double duration) {
    }

    public static void onAdQuartile(AdEventListener2 listener, AdQuartile quartile) {
    }

    public static void onAdResumed(AdEventListener2 listener) {
    }

    public static void onAdSkipped(AdEventListener2 listener) {
    }

    public static void onAdStarted(AdEventListener2 listener) {
    }

    public static void onAdTimeUpdate(AdEventListener2 listener, double currentTime, double duration) {
    }

    public static void onAdVolumeChanged(AdEventListener2 listener, double volume) {
    }

    public static void onSourceLoaded(AdEventListener2 listener, SourceConfig sourceConfig) {
    }
  }
}
