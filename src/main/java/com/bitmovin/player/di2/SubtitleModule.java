/*
 * Supplies an ExoPlayer WebvttDecoder through a static companion. Each call returns a new decoder,
 * so callers never share one.
 */
package com.bitmovin.player.di2;

import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SubtitleModule {
   public static final SubtitleModule.Companion companion = new SubtitleModule.Companion(null);

   public static final class Companion {
      private Companion() {
      }

      public final WebvttDecoder provideWebvttDecoder() {
         return new WebvttDecoder();
      }

      /**
       * The marker argument is ignored. This constructor just chains to the private one.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
