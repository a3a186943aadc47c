/*
 * providePlayerConfig2 returns null, so no PlayerConfig2 object is built here.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.impression.PlayerConfig2;

public final class GraphModule {
   public final PlayerConfig2 providePlayerConfig2() {
      return null;
   }
}
