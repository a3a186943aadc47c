/*
 * Dependency-injection factory for AdManager: it holds one Provider per constructor dependency
 * and, on each get(), pulls a value from every provider and constructs a new AdManager. The static
 * create() builds the factory from providers, while newInstance() skips providers entirely and is
 * the single place where the AdManager constructor is called. A change to that constructor's
 * parameters therefore needs the fields, both signatures and the argument order in
 * provideAdManager() updated together.
 */
package com.bitmovin.player.ads2;

import android.content.Context;

import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.PlaybackControls;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.state.PlayerStore;

import javax.inject.Provider;

public final class AdManagerFactory implements dagger.internal.Factory {

    
    /**
     * Each provider is stored, not resolved, so dependencies are looked up only when an AdManager
     * is requested.
     */
    private final Provider<ScopeProvider> scopeProvider;

    
    private final Provider<Context> contextProvider;

    
    private final Provider<PlayerStore> storeProvider;

    
    private final Provider<PlayerEventDispatcher> eventEmitterProvider;

    
    private final Provider<PlayerEnvironment> configServiceProvider;

    
    private final Provider<LatencySynchronizer> timeServiceProvider;

    
    private final Provider<PlaybackControls> playbackServiceProvider;

    
    private final Provider<AdEventListener> adEventListenerProvider;

    
    private final Provider<AdContainerHolder> adBreakDependencyProvider;

    /**
     * Only stores the providers; no provider's get() runs until provideAdManager().
     */
    public AdManagerFactory(
            
            Provider<ScopeProvider> scopeProvider,
            
            Provider<Context> contextProvider,
            
            Provider<PlayerStore> storeProvider,
            
            Provider<PlayerEventDispatcher> eventEmitterProvider,
            
            Provider<PlayerEnvironment> configServiceProvider,
            
            Provider<LatencySynchronizer> timeServiceProvider,
            
            Provider<PlaybackControls> playbackServiceProvider,
            
            Provider<AdEventListener> adEventListenerProvider,
            
            Provider<AdContainerHolder> adBreakDependencyProvider) {
        this.scopeProvider = scopeProvider ;
        this.contextProvider = contextProvider ;
        this.storeProvider = storeProvider ;
        this.eventEmitterProvider = eventEmitterProvider ;
        this.configServiceProvider = configServiceProvider ;
        this.timeServiceProvider = timeServiceProvider ;
        this.playbackServiceProvider = playbackServiceProvider ;
        this.adEventListenerProvider = adEventListenerProvider ;
        this.adBreakDependencyProvider = adBreakDependencyProvider ;
    }

    /**
     * Resolves the nine providers in the order of the AdManager constructor's parameters and
     * passes the results to newInstance(); whether those values are shared or new depends on the
     * providers themselves.
     */
    public AdManager provideAdManager() {
        return newInstance(
        scopeProvider.get(),
        contextProvider.get(),
        storeProvider.get(),
        eventEmitterProvider.get(),
        configServiceProvider.get(),
        timeServiceProvider.get(),
        playbackServiceProvider.get(),
        adEventListenerProvider.get(),
        adBreakDependencyProvider.get());
    }

    /**
     * Entry point used by the injection framework; it returns a fresh AdManager as an untyped
     * Object on each call.
     */
    @Override
    public Object get() {
        return provideAdManager() ;
    }
    /**
     * Static counterpart of the constructor, taking the providers in the same order.
     */
    public static AdManagerFactory create(
            Provider<ScopeProvider> scopeProvider, 
            Provider<Context> contextProvider, 
            Provider<PlayerStore> storeProvider, 
            Provider<PlayerEventDispatcher> eventEmitterProvider, 
            Provider<PlayerEnvironment> configServiceProvider, 
            Provider<LatencySynchronizer> timeServiceProvider, 
            Provider<PlaybackControls> playbackServiceProvider, 
            Provider<AdEventListener> adEventListenerProvider, 
            Provider<AdContainerHolder> adBreakDependencyProvider) {
        return new AdManagerFactory(scopeProvider, contextProvider, storeProvider, eventEmitterProvider, configServiceProvider, timeServiceProvider, playbackServiceProvider, adEventListenerProvider, adBreakDependencyProvider);
    }

    /**
     * Builds an AdManager directly from already resolved values when no providers are at hand.
     */
    public static AdManager newInstance(
            ScopeProvider scopeProvider, 
            Context context, 
            PlayerStore store, 
            PlayerEventDispatcher eventEmitter, 
            PlayerEnvironment configService, 
            LatencySynchronizer timeService, 
            PlaybackControls playbackService, 
            AdEventListener adEventListener, 
            AdContainerHolder adBreakDependency) {
        return new AdManager(scopeProvider, context, store, eventEmitter, configService, timeService, playbackService, adEventListener, adBreakDependency);
    }
}
