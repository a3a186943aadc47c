/*
 * Dagger Factory that builds a MediaSourceStateAggregator from seven providers. Each provide or
 * get call pulls a value from every provider and constructs a new aggregator. Whether those
 * dependencies are shared between aggregators depends on the providers' own scoping. The
 * constructor, create and newInstance all take the same argument order: string, scope provider,
 * source store, ExoPlayer API, lifecycle listener, track-change listener, buffer refresher.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.buffer.BufferRefresher;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.quality.TrackChangeListener;
import com.bitmovin.player.source2.SourceLifecycleListener;
import com.bitmovin.player.state.SourceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SourceFactory implements Factory {
    /**
     * Supplies the String passed as the aggregator's first constructor argument.
     */
    private final Provider<String> stringProvider;
    private final Provider<ScopeProvider> scopeProviderProvider;
    private final Provider<SourceStore> sourceStoreProvider;
    private final Provider<ExoPlayerApi> exoPlayerApiProvider;
    private final Provider<SourceLifecycleListener> sourceLifecycleListenerProvider;
    private final Provider<TrackChangeListener> trackChangeListenerProvider;
    private final Provider<BufferRefresher> bufferRefresherProvider;

    /**
     * Only stores the providers. Nothing is resolved until provide is called.
     */
    public SourceFactory(Provider<String> aVar, Provider<ScopeProvider> aVar2, Provider<SourceStore> aVar3, Provider<ExoPlayerApi> aVar4, Provider<SourceLifecycleListener> aVar5, Provider<TrackChangeListener> aVar6, Provider<BufferRefresher> aVar7) {
        this.stringProvider = aVar;
        this.scopeProviderProvider = aVar2;
        this.sourceStoreProvider = aVar3;
        this.exoPlayerApiProvider = aVar4;
        this.sourceLifecycleListenerProvider = aVar5;
        this.trackChangeListenerProvider = aVar6;
        this.bufferRefresherProvider = aVar7;
    }

    /**
     * Calls get on each provider in field order, every time. The argument order must match
     * MediaSourceStateAggregator's constructor.
     */
    public MediaSourceStateAggregator provide() {
        return newInstance(this.stringProvider.get(), this.scopeProviderProvider.get(), this.sourceStoreProvider.get(), this.exoPlayerApiProvider.get(), this.sourceLifecycleListenerProvider.get(), this.trackChangeListenerProvider.get(), this.bufferRefresherProvider.get());
    }

    @Override
    public Object get() {
        return provide();
    }

    /**
     * Static equivalent of the constructor.
     */
    public static SourceFactory create(Provider<String> aVar, Provider<ScopeProvider> aVar2, Provider<SourceStore> aVar3, Provider<ExoPlayerApi> aVar4, Provider<SourceLifecycleListener> aVar5, Provider<TrackChangeListener> aVar6, Provider<BufferRefresher> aVar7) {
        return new SourceFactory(aVar, aVar2, aVar3, aVar4, aVar5, aVar6, aVar7);
    }

    /**
     * Builds an aggregator directly from resolved values, bypassing the providers.
     */
    public static MediaSourceStateAggregator newInstance(String str, ScopeProvider scopeProvider, SourceStore sourceStore, ExoPlayerApi exoPlayerApi, SourceLifecycleListener sourceLifecycleListener, TrackChangeListener trackChangeListener, BufferRefresher bufferRefresher) {
        return new MediaSourceStateAggregator(str, scopeProvider, sourceStore, exoPlayerApi, sourceLifecycleListener, trackChangeListener, bufferRefresher);
    }
}
