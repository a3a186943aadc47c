/*
 * Dependency-injection factory that builds a new DeficiencyReporter on each get or createReporter
 * call. It pulls the Context and dispatcher from its providers at that moment, not at
 * construction. The static create and newInstance let callers build the factory or a reporter
 * directly.
 */
package com.bitmovin.player.error;

import android.content.Context;

import com.bitmovin.player.events.PlayerEventDispatcher;

import javax.inject.Provider;

public final class DeficiencyReporterFactory implements dagger.internal.Factory {
    private final Provider<Context> contextProvider;
    private final Provider<PlayerEventDispatcher> eventEmitterProvider;

    public DeficiencyReporterFactory(Provider<Context> contextProvider, Provider<PlayerEventDispatcher> eventEmitterProvider) {
        this.contextProvider = contextProvider;
        this.eventEmitterProvider = eventEmitterProvider;
    }

    public DeficiencyReporter createReporter() {
        // Providers are resolved on every call, so their own scoping decides whether the Context
        // and dispatcher are shared between reporters.
        return newInstance(contextProvider.get(), eventEmitterProvider.get());
    }

    @Override
    public Object get() {
        return createReporter();
    }

    public static DeficiencyReporterFactory create(Provider<Context> provider, Provider<PlayerEventDispatcher> provider2) {
        return new DeficiencyReporterFactory(provider, provider2);
    }

    public static DeficiencyReporter newInstance(Context context, PlayerEventDispatcher eventEmitter) {
        return new DeficiencyReporter(context, eventEmitter);
    }
}
