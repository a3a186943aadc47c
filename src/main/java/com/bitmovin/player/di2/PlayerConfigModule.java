/*
 * Holds, in a static Kotlin-style companion, the step that maps a PlayerConfig to a
 * PlayerStateReducer. ConfigProvider calls it.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.state.PlayerStateReducer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PlayerConfigModule {
   /**
    * One shared companion object, built through the marker constructor with a null argument.
    */
   public static final PlayerConfigModule.Companion companion = new PlayerConfigModule.Companion(null);

   public static final class Companion {
      private Companion() {
      }

      /**
       * Creation is delegated entirely to PlayerStateReducer's factory.
       */
      public final PlayerStateReducer provideConfig(PlayerConfig playerConfig) {
         return PlayerStateReducer.Companion.fromPlayerConfig(playerConfig);
      }

      /**
       * The marker argument is ignored. It only makes this constructor public, and the constructor
       * chains to the private one.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
