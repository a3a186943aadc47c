/*
 * Dagger provider for DefaultDrmSessionManagerFactory. It holds one Provider per constructor
 * dependency and resolves all four on each get, so every call yields a new factory instance built
 * from whatever the providers return at that moment.
 */
package com.bitmovin.player.drm;

import android.content.Context;

import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.source2.PlayerEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultDrmSessionManagerFactory_Factory implements Factory {
    private final Provider<DrmSessionManagerCache> cacheProvider;

    private final Provider<DeficiencyReporting> deficiencyServiceProvider;

    private final Provider<Context> contextProvider;

    private final Provider<PlayerEnvironment> configServiceProvider;

    public DefaultDrmSessionManagerFactory_Factory(Provider<DrmSessionManagerCache> cacheProvider, Provider<DeficiencyReporting> deficiencyServiceProvider, Provider<Context> contextProvider, Provider<PlayerEnvironment> configServiceProvider) {
        this.cacheProvider = cacheProvider;
        this.deficiencyServiceProvider = deficiencyServiceProvider;
        this.contextProvider = contextProvider;
        this.configServiceProvider = configServiceProvider;
    }

    /**
     * Each call pulls fresh values from every provider and passes them to create.
     */
    public DefaultDrmSessionManagerFactory provide() {
        return create(this.cacheProvider.get(), this.deficiencyServiceProvider.get(), this.contextProvider.get(), this.configServiceProvider.get());
    }

    @Override
    public Object get() {
        return provide();
    }

    /**
     * This returns a new provider wrapper around the given providers, not a DRM factory.
     */
    public static DefaultDrmSessionManagerFactory_Factory newInstance(Provider<DrmSessionManagerCache> cacheProvider, Provider<DeficiencyReporting> deficiencyServiceProvider, Provider<Context> contextProvider, Provider<PlayerEnvironment> configServiceProvider) {
        return new DefaultDrmSessionManagerFactory_Factory(cacheProvider, deficiencyServiceProvider, contextProvider, configServiceProvider);
    }

    /**
     * This builds the DRM factory directly from already-resolved dependencies; the parameter names
     * say provider, but the arguments are plain values.
     */
    public static DefaultDrmSessionManagerFactory create(DrmSessionManagerCache cacheProvider, DeficiencyReporting deficiencyServiceProvider, Context contextProvider, PlayerEnvironment configServiceProvider) {
        return new DefaultDrmSessionManagerFactory(cacheProvider, deficiencyServiceProvider, contextProvider, configServiceProvider);
    }
}
