/*
 * Dagger factory that builds a VolumeSynchronizer from a scope provider, the player store and the
 * ad player, each supplied through its own Provider.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.state.PlayerStore;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdPlaybackControllerFactory implements Factory<VolumeSynchronizer> {
    private final Provider<ScopeProvider> scopeProvider;
    private final Provider<PlayerStore> playerStore;
    private final Provider<AdPlayer> adPlayer;

    public AdPlaybackControllerFactory(Provider<ScopeProvider> provider, Provider<PlayerStore> provider2, Provider<AdPlayer> provider3) {
        this.scopeProvider = provider;
        this.playerStore = provider2;
        this.adPlayer = provider3;
    }

    @Override // javax.inject.Provider
    public VolumeSynchronizer get() {
        // Resolves all three providers on every call and constructs a new synchronizer each time.
        return newInstance(this.scopeProvider.get(), this.playerStore.get(), this.adPlayer.get());
    }

    public static AdPlaybackControllerFactory create(Provider<ScopeProvider> provider, Provider<PlayerStore> provider2, Provider<AdPlayer> provider3) {
        return new AdPlaybackControllerFactory(provider, provider2, provider3);
    }

    /**
     * Builds from already resolved values, for callers that do not go through the providers.
     */
    public static VolumeSynchronizer newInstance(ScopeProvider scopeProvider, PlayerStore playerStore, AdPlayer adPlayer) {
        return new VolumeSynchronizer(scopeProvider, playerStore, adPlayer);
    }
}
