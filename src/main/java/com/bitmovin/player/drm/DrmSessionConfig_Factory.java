/*
 * Dagger provider that creates a DrmDataCollector from a String, a ScopeProvider, a SourceStore, a
 * PlayerEventSink and an ExoPlayerApi. The field and parameter names do not follow these types, so
 * the order in which they are passed is what counts: create forwards its arguments to the
 * DrmDataCollector constructor in exactly that order.
 */
package com.bitmovin.player.drm;

import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.events.PlayerEventSink;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.state.SourceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrmSessionConfig_Factory implements Factory {
    private final Provider<String> urlProvider;

    private final Provider<ScopeProvider> sessionProvider;

    private final Provider<SourceStore> licenseProvider;

    private final Provider<PlayerEventSink> tweaksProvider;

    private final Provider<ExoPlayerApi> configProvider;

    public DrmSessionConfig_Factory(Provider<String> urlProvider, Provider<ScopeProvider> sessionProvider, Provider<SourceStore> licenseProvider, Provider<PlayerEventSink> tweaksProvider, Provider<ExoPlayerApi> configProvider) {
        this.urlProvider = urlProvider;
        this.sessionProvider = sessionProvider;
        this.licenseProvider = licenseProvider;
        this.tweaksProvider = tweaksProvider;
        this.configProvider = configProvider;
    }

    /**
     * Each call resolves all five providers and builds a new collector.
     */
    public DrmDataCollector provide() {
        return create(this.urlProvider.get(), this.sessionProvider.get(), this.licenseProvider.get(), this.tweaksProvider.get(), this.configProvider.get());
    }

    @Override
    public Object get() {
        return provide();
    }

    /**
     * This returns a new provider wrapper, not a collector.
     */
    public static DrmSessionConfig_Factory newInstance(Provider<String> urlProvider, Provider<ScopeProvider> sessionProvider, Provider<SourceStore> licenseProvider, Provider<PlayerEventSink> tweaksProvider, Provider<ExoPlayerApi> configProvider) {
        return new DrmSessionConfig_Factory(urlProvider, sessionProvider, licenseProvider, tweaksProvider, configProvider);
    }

    /**
     * This builds a collector directly from resolved values, passed in constructor order.
     */
    public static DrmDataCollector create(String url, ScopeProvider sessionProvider, SourceStore licenseProvider, PlayerEventSink tweaksProvider, ExoPlayerApi configProvider) {
        return new DrmDataCollector(url, sessionProvider, licenseProvider, tweaksProvider, configProvider);
    }
}
