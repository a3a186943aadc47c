/*
 * Dagger factory that builds a new CastRemoteController each time get or createInstance runs.
 * Nothing is cached: every call pulls a fresh value from each of the five providers and constructs
 * a separate controller. The static provideInstance does the construction from ready values, and
 * newInstance only wraps the providers into a factory.
 */
package com.bitmovin.player.cast;

import android.os.Handler;

import com.bitmovin.player.source2.SourceCollection;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastComponentFactory implements Factory {
    private final Provider<CastContext> castContextProvider;
    /**
     * Field names do not match their types: castSessionProvider yields the CastStateTracker,
     * castStateProvider the SourceCollection and settingsProvider the CastPlaybackHandler. The
     * types decide what each one supplies.
     */
    private final Provider<CastStateTracker> castSessionProvider;
    private final Provider<SourceCollection> castStateProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<CastPlaybackHandler> settingsProvider;

    /**
     * Arguments arrive in the order context, handler, source collection, state tracker, playback
     * handler, which differs from the order the fields are declared in.
     */
    public CastComponentFactory(Provider<CastContext> castContextProvider, Provider<Handler> handlerProvider, Provider<SourceCollection> castStateProvider, Provider<CastStateTracker> castSessionProvider, Provider<CastPlaybackHandler> settingsProvider) {
        this.castContextProvider = castContextProvider;
        this.handlerProvider = handlerProvider;
        this.castStateProvider = castStateProvider;
        this.castSessionProvider = castSessionProvider;
        this.settingsProvider = settingsProvider;
    }

    public CastRemoteController createInstance() {
        return provideInstance(this.castContextProvider.get(), this.handlerProvider.get(), this.castStateProvider.get(), this.castSessionProvider.get(), this.settingsProvider.get());
    }

    @Override // javax.inject.Provider
    public Object get() {
        return createInstance();
    }

    public static CastComponentFactory newInstance(Provider<CastContext> provider, Provider<Handler> provider2, Provider<SourceCollection> provider3, Provider<CastStateTracker> provider4, Provider<CastPlaybackHandler> provider5) {
        return new CastComponentFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static CastRemoteController provideInstance(CastContext castContext, Handler handler, SourceCollection sourceCollection, CastStateTracker castStateTracker, CastPlaybackHandler castPlaybackHandler) {
        return new CastRemoteController(castContext, handler, sourceCollection, castStateTracker, castPlaybackHandler);
    }
}
