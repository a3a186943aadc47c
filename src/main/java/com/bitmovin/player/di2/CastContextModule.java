/*
 * Holds the static companion that Dagger factories call to get a CastContext; the given
 * PlayerProvider does the actual creation.
 */
package com.bitmovin.player.di2;

import android.content.Context;

import com.bitmovin.player.config.PlayerProvider;
import com.google.android.gms.cast.framework.CastContext;

public abstract class CastContextModule {
  public static final Companion Companion = new Companion();

  public static final class Companion {
    private Companion() {
    }

    public final CastContext provideCastContext(PlayerProvider dependencyCreator, Context context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dependencyCreator, "dependencyCreator");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      // Both arguments are null-checked first, then the Context is forwarded as is to
      // provideCastContext.
      return dependencyCreator.provideCastContext(context);
    }
  }
}
