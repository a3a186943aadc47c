/*
 * Stateless Dagger factory for the WebVTT decoder. The shared factory object sits in Holder, and
 * each get() returns a new decoder from SubtitleModule's companion.
 */
package com.bitmovin.player.di2;

import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebvttDecoderProvider implements Factory {
   public static WebvttDecoderProvider instance() {
      return WebvttDecoderProvider.Holder.instance;
   }

   public static WebvttDecoder provideWebvttDecoder() {
      // Throws a NullPointerException if the companion returns null.
      return Preconditions.checkNotNullFromProvides(SubtitleModule.companion.provideWebvttDecoder());
   }

   public WebvttDecoder provide() {
      return provideWebvttDecoder();
   }

   @Override
   public Object get() {
      return this.provide();
   }

   private static final class Holder {
      /**
       * Created when Holder is first loaded, on the first instance() call.
       */
      private static final WebvttDecoderProvider instance = new WebvttDecoderProvider();
   }
}
