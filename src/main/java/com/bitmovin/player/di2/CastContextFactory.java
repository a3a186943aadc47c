/*
 * Builds a Cast framework CastContext for Dagger. get() takes a PlayerProvider and an Android
 * Context from their providers and passes them to newCastContext, which delegates to
 * CastContextModule's companion and rejects a null result.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.config.PlayerProvider;
import com.google.android.gms.cast.framework.CastContext;

import javax.inject.Provider;

public final class CastContextFactory implements dagger.internal.Factory {
  private final Provider<PlayerProvider> dependencyCreatorProvider;

  private final Provider<android.content.Context> contextProvider;

  public CastContextFactory(Provider<PlayerProvider> dependencyCreatorProvider,
      Provider<android.content.Context> contextProvider) {
    this.dependencyCreatorProvider = dependencyCreatorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CastContext get() {
    // Both providers are resolved again on every get(), so any reuse of the context depends on how
    // those providers are scoped, not on this factory.
    return newCastContext(dependencyCreatorProvider.get(), contextProvider.get());
  }

  public static CastContextFactory create(Provider<PlayerProvider> dependencyCreatorProvider,
      Provider<android.content.Context> contextProvider) {
    return new CastContextFactory(dependencyCreatorProvider, contextProvider);
  }

  public static CastContext newCastContext(PlayerProvider dependencyCreator,
      android.content.Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(CastContextModule.Companion.provideCastContext(dependencyCreator, context));
  }
}
