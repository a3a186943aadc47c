/*
 * Dagger factory that builds ImpressionTracker objects from eight injected providers. The
 * constructor and the static create method only store the providers. get() resolves every provider
 * at call time and hands the values to newInstance, which calls the ImpressionTracker constructor.
 * Because each get() call resolves the providers again and calls a constructor, whether two
 * trackers share a dependency depends only on how each provider is scoped.
 */
package com.bitmovin.player.impression;

import android.content.SharedPreferences;

import com.bitmovin.player.config.Clock;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.source2.HttpClient;
import com.bitmovin.player.source2.LicenseKeyHolder;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so a component can ask for an ImpressionTracker without knowing how
 * its eight dependencies are supplied.
 */
public final class ImpressionTracker_Factory implements Factory<ImpressionTracker> {
    private final Provider<ScopeProvider> scopeProviderProvider;
    private final Provider<PlayerStore> playerStoreProvider;
    private final Provider<PlayerEventDispatcher> playerEventDispatcherProvider;
    private final Provider<LicenseKeyHolder> licenseKeyHolderProvider;
    private final Provider<PlayerEnvironment> playerEnvironmentProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<HttpClient> httpClientProvider;
    private final Provider<Clock> clockProvider;

    public ImpressionTracker_Factory(
            Provider<ScopeProvider> scopeProviderProvider,
            Provider<PlayerStore> playerStoreProvider,
            Provider<PlayerEventDispatcher> playerEventDispatcherProvider,
            Provider<LicenseKeyHolder> licenseKeyHolderProvider,
            Provider<PlayerEnvironment> playerEnvironmentProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<HttpClient> httpClientProvider,
            Provider<Clock> clockProvider) {
        this.scopeProviderProvider = scopeProviderProvider;
        this.playerStoreProvider = playerStoreProvider;
        this.playerEventDispatcherProvider = playerEventDispatcherProvider;
        this.licenseKeyHolderProvider = licenseKeyHolderProvider;
        this.playerEnvironmentProvider = playerEnvironmentProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.httpClientProvider = httpClientProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * Each call resolves the eight providers in declaration order and returns a newly constructed
     * tracker. The factory caches nothing, so repeated calls never return the same instance.
     */
    @Override
    public ImpressionTracker get() {
        return newInstance(
                scopeProviderProvider.get(),
                playerStoreProvider.get(),
                playerEventDispatcherProvider.get(),
                licenseKeyHolderProvider.get(),
                playerEnvironmentProvider.get(),
                sharedPreferencesProvider.get(),
                httpClientProvider.get(),
                clockProvider.get());
    }

    /**
     * Static entry point used in place of the constructor. It does not check its arguments, so a
     * null provider only fails later, when get() dereferences it.
     */
    public static ImpressionTracker_Factory create(
            Provider<ScopeProvider> scopeProviderProvider,
            Provider<PlayerStore> playerStoreProvider,
            Provider<PlayerEventDispatcher> playerEventDispatcherProvider,
            Provider<LicenseKeyHolder> licenseKeyHolderProvider,
            Provider<PlayerEnvironment> playerEnvironmentProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<HttpClient> httpClientProvider,
            Provider<Clock> clockProvider) {
        return new ImpressionTracker_Factory(
                scopeProviderProvider,
                playerStoreProvider,
                playerEventDispatcherProvider,
                licenseKeyHolderProvider,
                playerEnvironmentProvider,
                sharedPreferencesProvider,
                httpClientProvider,
                clockProvider);
    }

    /**
     * Builds a tracker from dependencies that are already resolved, bypassing the providers. The
     * argument order mirrors the ImpressionTracker constructor.
     */
    public static ImpressionTracker newInstance(
            ScopeProvider scopeProvider,
            PlayerStore playerStore,
            PlayerEventDispatcher playerEventDispatcher,
            LicenseKeyHolder licenseKeyHolder,
            PlayerEnvironment playerEnvironment,
            SharedPreferences sharedPreferences,
            HttpClient httpClient,
            Clock clock) {
        return new ImpressionTracker(
                scopeProvider,
                playerStore,
                playerEventDispatcher,
                licenseKeyHolder,
                playerEnvironment,
                sharedPreferences,
                httpClient,
                clock);
    }
}
