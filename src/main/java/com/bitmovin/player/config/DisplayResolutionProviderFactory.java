/*
 * Dagger factory that creates a new DisplayResolutionProvider each time get is called, taking the
 * Context from the injected provider at that moment rather than at construction.
 */
package com.bitmovin.player.config;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DisplayResolutionProviderFactory implements Factory<DisplayResolutionProvider> {
    private final Provider<Context> contextProvider;

    public DisplayResolutionProviderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DisplayResolutionProvider get() {
        // Nothing is cached here, so each call yields a fresh provider with its own lazily
        // measured resolution.
        return newInstance(this.contextProvider.get());
    }

    public static DisplayResolutionProviderFactory create(Provider<Context> contextProvider) {
        return new DisplayResolutionProviderFactory(contextProvider);
    }

    public static DisplayResolutionProvider newInstance(Context context) {
        return new DisplayResolutionProvider(context);
    }
}
