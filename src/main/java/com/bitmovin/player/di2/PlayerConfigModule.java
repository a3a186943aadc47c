package com.bitmovin.player.di2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.state.PlayerConfigState;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Wraps the player config into observable config state.
 */
public abstract class PlayerConfigModule {
   public static final PlayerConfigModule.Companion companion = new PlayerConfigModule.Companion(null);

   public static final class Companion {
      private Companion() {
      }

      /**
       * Creation is delegated entirely to PlayerConfigState's factory.
       */
      public final PlayerConfigState provideConfig(PlayerConfig playerConfig) {
         return PlayerConfigState.Companion.create(playerConfig);
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
