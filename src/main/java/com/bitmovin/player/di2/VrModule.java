/*
 * Holds a static companion whose getVrRenderer returns null, so no VrRenderer is created here.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.api.vr.VrRenderer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class VrModule {
   public static final VrModule.Companion companion = new VrModule.Companion(null);

   public static final class Companion {
      private Companion() {
      }

      /**
       * The marker argument is ignored. It only chains to the private constructor.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final VrRenderer getVrRenderer() {
         return null;
      }
   }
}
