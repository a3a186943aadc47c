/*
 * Each call supplies a new AdContainerHolder built with a null argument.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.ads2.AdContainerHolder;

public final class BaseModule {
   public final AdContainerHolder provideAdContainerHolder() {
      return new AdContainerHolder(null);
   }
}
