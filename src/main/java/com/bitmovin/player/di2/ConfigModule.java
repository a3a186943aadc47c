/*
 * Both methods return null, so no AdPlayer or VolumeSynchronizer is created here.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.ads2.AdPlayer;
import com.bitmovin.player.ads2.VolumeSynchronizer;

public final class ConfigModule {
   public final AdPlayer provideAdPlayer() {
      return null;
   }

   public final VolumeSynchronizer provideVolumeSynchronizer() {
      return null;
   }
}
