/*
 * Both methods return null, so no cast session controller or remote control object is built here.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.cast.CastRemoteControlApi;
import com.bitmovin.player.cast.CastSessionController;

public final class CastModule {
   public final CastSessionController provideCastSessionController() {
      return null;
   }

   public final CastRemoteControlApi provideCastRemoteControlApi() {
      return null;
   }
}
