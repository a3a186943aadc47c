/*
 * Builds VideoQualityController instances for dependency injection from scope, source store and
 * event sink providers. The constructor stores the providers untouched. Each provide or get call
 * resolves them once each, in constructor order, before newInstance constructs the controller.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.events.PlayerEventSink;
import com.bitmovin.player.state.SourceStore;

import javax.inject.Provider;

public final class VideoRendererFactory implements dagger.internal.Factory {
    private final Provider<ScopeProvider> scopeProvider;
    private final Provider<SourceStore> sourceStoreProvider;
    private final Provider<PlayerEventSink> eventSinkProvider;

    public VideoRendererFactory(Provider<ScopeProvider> scopeProvider, Provider<SourceStore> sourceStoreProvider, Provider<PlayerEventSink> eventSinkProvider) {
        this.scopeProvider = scopeProvider;
        this.sourceStoreProvider = sourceStoreProvider;
        this.eventSinkProvider = eventSinkProvider;
    }

    public VideoQualityController provide() {
        // A new controller is created on each call, even if the providers return shared instances.
        return newInstance(this.scopeProvider.get(), this.sourceStoreProvider.get(), this.eventSinkProvider.get());
    }

    @Override
    public Object get() {
        return provide();
    }

    public static VideoRendererFactory create(Provider<ScopeProvider> scopeProvider, Provider<SourceStore> sourceStoreProvider, Provider<PlayerEventSink> eventSinkProvider) {
        return new VideoRendererFactory(scopeProvider, sourceStoreProvider, eventSinkProvider);
    }

    public static VideoQualityController newInstance(ScopeProvider scope, SourceStore sourceStore, PlayerEventSink eventSink) {
        // Static path that skips the providers and constructs directly from resolved values.
        return new VideoQualityController(scope, sourceStore, eventSink);
    }
}
