/*
 * Dagger factory that builds a LicenseValidator from six providers. create stores the providers.
 * get resolves all six and passes them to newInstance. newInstance calls the constructor directly
 * for callers that already hold the dependencies. Each get call makes a new LicenseValidator;
 * whether its dependencies are shared depends on the providers.
 */
package com.bitmovin.player.license;

import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.source2.HttpClient;
import com.bitmovin.player.source2.LicenseKeyHolder;
import com.bitmovin.player.source2.PlayerEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Injection factory for LicenseValidator.
 */
public final class LicenseValidatorFactory implements Factory<LicenseValidator> {
    /**
     * Held unchanged for the factory's lifetime and queried afresh on every get.
     */
    private final Provider<ScopeProvider> scopeProviderProvider;
    private final Provider<PlayerEventDispatcher> eventEmitterProvider;
    private final Provider<LicenseKeyHolder> licenseKeyHolderProvider;
    private final Provider<PlayerEnvironment> configServiceProvider;
    private final Provider<DeficiencyReporting> deficiencyServiceProvider;
    private final Provider<HttpClient> httpServiceProvider;

    /**
     * No provider is checked for null here; a null one fails only when get calls it.
     */
    public LicenseValidatorFactory(Provider<ScopeProvider> scopeProviderProvider, Provider<PlayerEventDispatcher> eventEmitterProvider, Provider<LicenseKeyHolder> licenseKeyHolderProvider, Provider<PlayerEnvironment> configServiceProvider, Provider<DeficiencyReporting> deficiencyServiceProvider, Provider<HttpClient> httpServiceProvider) {
        this.scopeProviderProvider = scopeProviderProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.licenseKeyHolderProvider = licenseKeyHolderProvider;
        this.configServiceProvider = configServiceProvider;
        this.deficiencyServiceProvider = deficiencyServiceProvider;
        this.httpServiceProvider = httpServiceProvider;
    }

    @Override
    public LicenseValidator get() {
        // Providers are resolved left to right, scopeProvider first, on every call, so a provider
        // that creates on demand gives each validator fresh dependencies.
        return newInstance(scopeProviderProvider.get(), eventEmitterProvider.get(), licenseKeyHolderProvider.get(), configServiceProvider.get(), deficiencyServiceProvider.get(), httpServiceProvider.get());
    }

    public static LicenseValidatorFactory create(Provider<ScopeProvider> scopeProviderProvider, Provider<PlayerEventDispatcher> eventEmitterProvider, Provider<LicenseKeyHolder> licenseKeyHolderProvider, Provider<PlayerEnvironment> configServiceProvider, Provider<DeficiencyReporting> deficiencyServiceProvider, Provider<HttpClient> httpServiceProvider) {
        // Does the same as calling the constructor.
        return new LicenseValidatorFactory(scopeProviderProvider, eventEmitterProvider, licenseKeyHolderProvider, configServiceProvider, deficiencyServiceProvider, httpServiceProvider);
    }

    public static LicenseValidator newInstance(ScopeProvider scopeProvider, PlayerEventDispatcher eventEmitter, LicenseKeyHolder licenseKeyHolder, PlayerEnvironment configService, DeficiencyReporting deficiencyService, HttpClient httpService) {
        // Builds without providers; each argument goes to the LicenseValidator constructor in the
        // same position.
        return new LicenseValidator(scopeProvider, eventEmitter, licenseKeyHolder, configService, deficiencyService, httpService);
    }
}
