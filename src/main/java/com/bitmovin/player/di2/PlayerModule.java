/*
 * provideAdContainerHolder returns null here, whereas BaseModule builds a new holder.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.ads2.AdContainerHolder;

public final class PlayerModule {
   public final AdContainerHolder provideAdContainerHolder() {
      return null;
   }
}
