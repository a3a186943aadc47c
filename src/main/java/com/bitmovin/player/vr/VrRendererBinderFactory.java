/*
 * Dagger factory that builds a VrRendererBinder from five providers. get delegates to create,
 * which asks every provider for a value on each call and constructs a new binder. Each get
 * therefore returns a distinct binder that registers its listeners at once. The static newInstance
 * and createInstance let callers build the factory or the binder directly.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.orientation.OrientationHandler;
import com.bitmovin.player.source2.SourceCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VrRendererBinderFactory implements Factory {
    /**
     * Providers are stored unresolved; nothing is fetched from them until create runs.
     */
    private final Provider<PlayerEventDispatcher> eventEmitterProvider;
    private final Provider<SourceCollection> sourceProviderProvider;
    private final Provider<OrientationHandler> orientationHandlerProvider;
    private final Provider<VrApi> vrApiProvider;
    private final Provider<ObservableRenderer> vrRendererHolderProvider;

    public VrRendererBinderFactory(Provider<PlayerEventDispatcher> eventEmitterProvider, Provider<SourceCollection> sourceProviderProvider, Provider<OrientationHandler> orientationHandlerProvider, Provider<VrApi> vrApiProvider, Provider<ObservableRenderer> vrRendererHolderProvider) {
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.orientationHandlerProvider = orientationHandlerProvider;
        this.vrApiProvider = vrApiProvider;
        this.vrRendererHolderProvider = vrRendererHolderProvider;
    }

    public VrRendererBinder create() {
        // Argument order must match the binder constructor: dispatcher, source collection,
        // orientation handler, VR API, renderer holder.
        return createInstance(eventEmitterProvider.get(), sourceProviderProvider.get(), orientationHandlerProvider.get(), vrApiProvider.get(), vrRendererHolderProvider.get());
    }

    @Override
    public Object get() {
        return create();
    }

    /**
     * Does the same as the constructor, offered as a static creation point.
     */
    public static VrRendererBinderFactory newInstance(Provider<PlayerEventDispatcher> provider, Provider<SourceCollection> provider2, Provider<OrientationHandler> provider3, Provider<VrApi> provider4, Provider<ObservableRenderer> provider5) {
        return new VrRendererBinderFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Builds the binder directly from resolved values and bypasses the providers.
     */
    public static VrRendererBinder createInstance(PlayerEventDispatcher eventEmitter, SourceCollection sourceProvider, OrientationHandler orientationHandler, VrApi vrApi, ObservableRenderer vrRendererHolder) {
        return new VrRendererBinder(eventEmitter, sourceProvider, orientationHandler, vrApi, vrRendererHolder);
    }
}
