/*
 * Supplies AnalyticsCollector2 instances through dagger's Factory interface. Four providers kept
 * from construction are resolved on each get() call and handed, in order, to provideInstance,
 * which calls new AnalyticsCollector2 each time, so this class never reuses an instance.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.state.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManagerFactory implements Factory {
    private final Provider<ScopeProvider> streamSource;
    /**
     * The field named playerStore holds the EventBus provider, which becomes the second
     * constructor argument; trust the declared types and positions rather than the field names.
     */
    private final Provider<EventBus> playerStore;
    private final Provider<PlayerEventDispatcher> eventHub;
    private final Provider<ExoPlayerApi> mediaTracks;

    public AnalyticsCollector2 createInstance() {
        return provideInstance(streamSource.get(), playerStore.get(), eventHub.get(), mediaTracks.get());
    }

    @Override
    public Object get() {
        return createInstance();
    }

    public ManagerFactory(Provider<ScopeProvider> provider, Provider<EventBus> provider2, Provider<PlayerEventDispatcher> provider3, Provider<ExoPlayerApi> provider4) {
        this.streamSource = provider;
        this.playerStore = provider2;
        this.eventHub = provider3;
        this.mediaTracks = provider4;
    }

    public static ManagerFactory create(Provider<ScopeProvider> provider, Provider<EventBus> provider2, Provider<PlayerEventDispatcher> provider3, Provider<ExoPlayerApi> provider4) {
        return new ManagerFactory(provider, provider2, provider3, provider4);
    }

    public static AnalyticsCollector2 provideInstance(ScopeProvider scopeProvider, EventBus eventBus, PlayerEventDispatcher playerEventDispatcher, ExoPlayerApi exoPlayerApi) {
        return new AnalyticsCollector2(scopeProvider, eventBus, playerEventDispatcher, exoPlayerApi);
    }
}
