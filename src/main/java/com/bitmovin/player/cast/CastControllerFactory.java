/*
 * Dagger factory with two forms chosen by constructor, where the fields of the form not in use
 * stay null. get tells the forms apart by whether castMediaLoaderProvider is set, then calls the
 * matching instance method. That method pulls one value from each provider and hands them to a
 * static builder. No instance is cached, so each get constructs a new object. The static
 * newInstance and create methods only wrap providers into a factory of the five- or nine-provider
 * form respectively.
 */
package com.bitmovin.player.cast;

import android.content.Context;
import android.os.Handler;

import com.bitmovin.player.source2.PlaybackControls;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.source2.PlayerImpl;
import com.bitmovin.player.source2.CastPlayer2;
import com.bitmovin.player.source2.SourceCollection;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.state.PlayerStore;

import com.bitmovin.player.events.PlayerEventEmitter;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CastStateTracker (five providers) or for CastController (nine providers, one
 * for each constructor argument); get builds what the constructor used was given. For the
 * CastStateTracker form, field names are swapped relative to their types; the order of arguments
 * is what matters.
 */
public final class CastControllerFactory implements Factory {
    private final Provider<CastContext> castContextProvider;
    private final Provider<CastMediaClientHandler> dependencyProvider;
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    /**
     * Despite its name, this is the fourth provider of the five-provider form; its value is cast
     * to PlayerEventDispatcher when the tracker is built.
     */
    private final Provider<PlayerEventEmitter> handlerProvider;
    private final Provider<Handler> playerEventEmitterProvider;
    private final Provider<Context> contextProvider;

    private final Provider<PlayerStore> storeProvider;

    /**
     * Receives the constructor parameter named eventEmitterProvider in the nine-provider form; the
     * field of that name belongs to the five-provider form and holds a different,
     * PlayerEventEmitter provider.
     */
    private final Provider<PlayerEventDispatcher> dispatcherProvider;

    private final Provider<SourceCollection> sourceProviderProvider;

    private final Provider<PlayerEnvironment> configServiceProvider;

    private final Provider<PlaybackControls> localPlaybackProvider;

    private final Provider<PlayerImpl> localPlayerProvider;

    private final Provider<CastPlayer2> remotePlayerProvider;

    private final Provider<CastMediaLoader> castMediaLoaderProvider;


    public CastControllerFactory(Provider<CastContext> castContextProvider, Provider<CastMediaClientHandler> dependencyProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<PlayerEventEmitter> handlerProvider, Provider<Handler> playerEventEmitterProvider) {
        this.castContextProvider = castContextProvider;
        this.dependencyProvider = dependencyProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.handlerProvider = handlerProvider;
        this.playerEventEmitterProvider = playerEventEmitterProvider;
        // The nine-provider fields are set to null here, and get relies on castMediaLoaderProvider
        // staying null to route to createInstance.
        this.contextProvider = null;
        this.storeProvider = null;
        this.dispatcherProvider = null;
        this.sourceProviderProvider = null;
        this.configServiceProvider = null;
        this.localPlaybackProvider = null;
        this.localPlayerProvider = null;
        this.remotePlayerProvider = null;
        this.castMediaLoaderProvider = null;
    }

    public CastControllerFactory(Provider<Context> contextProvider,
                                 Provider<PlayerStore> storeProvider,
                                 Provider<PlayerEventDispatcher> eventEmitterProvider,
                                 Provider<SourceCollection> sourceProviderProvider,
                                 Provider<PlayerEnvironment> configServiceProvider,
                                 Provider<PlaybackControls> localPlaybackProvider,
                                 Provider<PlayerImpl> localPlayerProvider,
                                 Provider<CastPlayer2> remotePlayerProvider,
                                 Provider<CastMediaLoader> castMediaLoaderProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.dispatcherProvider = eventEmitterProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.configServiceProvider = configServiceProvider;
        this.localPlaybackProvider = localPlaybackProvider;
        this.localPlayerProvider = localPlayerProvider;
        this.remotePlayerProvider = remotePlayerProvider;
        this.castMediaLoaderProvider = castMediaLoaderProvider;
        // The five-provider fields are nulled, so this factory can only build a CastController.
        this.castContextProvider = null;
        this.dependencyProvider = null;
        this.eventEmitterProvider = null;
        this.handlerProvider = null;
        this.playerEventEmitterProvider = null;
    }

    /**
     * Pulls one value from each of the nine providers in constructor order and passes them to the
     * static newInstance. It must only be called on a nine-provider factory, since the
     * five-provider form leaves these providers null.
     */
    public CastController provideInstance() {
        return newInstance(this.contextProvider.get(), this.storeProvider.get(), this.dispatcherProvider.get(), this.sourceProviderProvider.get(), this.configServiceProvider.get(), this.localPlaybackProvider.get(), this.localPlayerProvider.get(), this.remotePlayerProvider.get(), this.castMediaLoaderProvider.get());
    }

    /**
     * Counterpart of provideInstance() for the five-provider form; the fifth provider, named
     * playerEventEmitterProvider, supplies the Handler.
     */
    public CastStateTracker createInstance() {
        return provideInstance(this.castContextProvider.get(), this.dependencyProvider.get(), this.eventEmitterProvider.get(), this.handlerProvider.get(), this.playerEventEmitterProvider.get());
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The loader provider is set only by the nine-provider constructor, so its presence alone
        // tells the two forms apart.
        return castMediaLoaderProvider != null ? provideInstance() : createInstance();
    }

    /**
     * Although it shares a name with the static CastController builder, this overload wraps five
     * providers into a factory; Java tells the two apart by parameter types.
     */
    public static CastControllerFactory newInstance(Provider<CastContext> provider, Provider<CastMediaClientHandler> provider2, Provider<PlayerEventEmitter> provider3, Provider<PlayerEventEmitter> provider4, Provider<Handler> provider5) {
        return new CastControllerFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * The second emitter must also be a PlayerEventDispatcher, or the cast throws
     * ClassCastException. The first emitter is passed on unchanged, and the handler comes last.
     */
    public static CastStateTracker provideInstance(CastContext castContext, CastMediaClientHandler castMediaClientHandler, PlayerEventEmitter playerEventEmitter, PlayerEventEmitter playerEventEmitter2, Handler handler) {
        return new CastStateTracker(castContext, castMediaClientHandler, playerEventEmitter, (PlayerEventDispatcher) playerEventEmitter2, handler);
    }

    /**
     * Nine-provider counterpart of newInstance(Provider...), returning a factory that builds
     * CastController.
     */
    public static CastControllerFactory create(Provider<Context> contextProvider,
                                               Provider<PlayerStore> storeProvider,
                                               Provider<PlayerEventDispatcher> eventEmitterProvider,
                                               Provider<SourceCollection> sourceProviderProvider,
                                               Provider<PlayerEnvironment> configServiceProvider,
                                               Provider<PlaybackControls> localPlaybackProvider,
                                               Provider<PlayerImpl> localPlayerProvider,
                                               Provider<CastPlayer2> remotePlayerProvider,
                                               Provider<CastMediaLoader> castMediaLoaderProvider) {
        return new CastControllerFactory(contextProvider, storeProvider, eventEmitterProvider, sourceProviderProvider, configServiceProvider, localPlaybackProvider, localPlayerProvider, remotePlayerProvider, castMediaLoaderProvider);
    }

    /**
     * Builds the CastController directly from resolved values, in the same order the nine-provider
     * constructor takes its providers.
     */
    public static CastController newInstance(Context context, PlayerStore store, PlayerEventDispatcher eventEmitter, SourceCollection sourceProvider, PlayerEnvironment configService, PlaybackControls localPlaybackService, PlayerImpl localPlayer, CastPlayer2 remotePlayer, CastMediaLoader castMediaLoader) {
        return new CastController(context, store, eventEmitter, sourceProvider, configService, localPlaybackService, localPlayer, remotePlayer, castMediaLoader);
    }
}
