/*
 * Dagger factory that builds a BufferSourceSynchronizer from a source id, a SourceStore, a
 * ScopeProvider, a DurationSource, an ExoPlayerApi and a PlayerProvider. get delegates to
 * createInstance, which resolves all six providers on each call and passes the values to the
 * static newInstance in constructor order. create lets generated code obtain a factory without
 * calling the constructor directly.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.config.PlayerProvider;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.state.SourceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SourceBufferCoordinatorFactory implements Factory<BufferSourceSynchronizer> {
    private final Provider<DurationSource> durationSourceProvider;
    private final Provider<ExoPlayerApi> exoPlayerProvider;
    private final Provider<PlayerProvider> rangeProvider;
    private final Provider<ScopeProvider> sessionProvider;
    private final Provider<SourceStore> storeProvider;
    /**
     * Supplies the String passed as the first constructor argument of the synchronizer.
     */
    private final Provider<String> sourceIdProvider;

    /**
     * Providers are only stored here; none of them is called until get.
     */
    public SourceBufferCoordinatorFactory(Provider<String> sourceIdProvider, Provider<SourceStore> storeProvider, Provider<ScopeProvider> sessionProvider, Provider<DurationSource> durationSourceProvider, Provider<ExoPlayerApi> exoPlayerProvider, Provider<PlayerProvider> rangeProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.storeProvider = storeProvider;
        this.sessionProvider = sessionProvider;
        this.durationSourceProvider = durationSourceProvider;
        this.exoPlayerProvider = exoPlayerProvider;
        this.rangeProvider = rangeProvider;
    }

    @Override
    public BufferSourceSynchronizer get() {
        return createInstance();
    }

    public BufferSourceSynchronizer createInstance() {
        // Order must match newInstance and the BufferSourceSynchronizer constructor. The last five
        // values all have distinct types, so swapping any of them would fail to compile, but
        // nothing but position keeps the leading String in place.
        return newInstance(this.sourceIdProvider.get(), this.storeProvider.get(), this.sessionProvider.get(), this.durationSourceProvider.get(), this.exoPlayerProvider.get(), this.rangeProvider.get());
    }

    public static SourceBufferCoordinatorFactory create(Provider<String> sourceIdProvider, Provider<SourceStore> storeProvider, Provider<ScopeProvider> sessionProvider, Provider<DurationSource> durationSourceProvider, Provider<ExoPlayerApi> exoPlayerProvider, Provider<PlayerProvider> rangeProvider) {
        return new SourceBufferCoordinatorFactory(sourceIdProvider, storeProvider, sessionProvider, durationSourceProvider, exoPlayerProvider, rangeProvider);
    }

    public static BufferSourceSynchronizer newInstance(String sourceId, SourceStore store, ScopeProvider session, DurationSource durationSource, ExoPlayerApi exoPlayer, PlayerProvider rangeProvider) {
        return new BufferSourceSynchronizer(sourceId, store, session, durationSource, exoPlayer, rangeProvider);
    }
}
