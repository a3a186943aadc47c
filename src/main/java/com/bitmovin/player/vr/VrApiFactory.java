/*
 * Dagger factory for VrApiImpl. get delegates to createInstance, which takes one value from each
 * of three providers and passes them to the static newInstance helper. Each get call builds a new
 * VrApiImpl, and the factory holds no instance itself.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.orientation.OrientationHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VrApiFactory implements Factory {
    private final Provider<PlayerEventDispatcher> eventEmitterProvider;
    private final Provider<OrientationHandler> orientationHandlerProvider;
    private final Provider<ObservableRenderer> vrRendererHolderProvider;

    public VrApiFactory(Provider<PlayerEventDispatcher> eventEmitterProvider,
                        Provider<OrientationHandler> orientationHandlerProvider,
                        Provider<ObservableRenderer> vrRendererHolderProvider) {
        this.eventEmitterProvider = eventEmitterProvider;
        this.orientationHandlerProvider = orientationHandlerProvider;
        this.vrRendererHolderProvider = vrRendererHolderProvider;
    }

    /**
     * The providers are queried in argument order: event dispatcher first, then the orientation
     * handler, then the renderer holder.
     */
    public VrApiImpl createInstance() {
        return newInstance(this.eventEmitterProvider.get(),
                orientationHandlerProvider.get(), vrRendererHolderProvider.get());
    }


    @Override
    public Object get() {
        return createInstance();
    }


    /**
     * Only wraps the three providers; no dependency is resolved until get or createInstance is
     * called.
     */
    public static VrApiFactory create(
            Provider<PlayerEventDispatcher> eventEmitterProvider,
            Provider<OrientationHandler> orientationHandlerProvider,
            Provider<ObservableRenderer> vrRendererHolderProvider) {
        return new VrApiFactory(eventEmitterProvider,
                orientationHandlerProvider, vrRendererHolderProvider);
    }

    /**
     * Builds an instance from dependencies that are already resolved, bypassing the providers
     * entirely.
     */
    public static VrApiImpl newInstance(PlayerEventDispatcher eventEmitter,
                                        OrientationHandler orientationHandler,
                                        ObservableRenderer vrRendererHolder) {
        return new VrApiImpl(eventEmitter,
                orientationHandler, vrRendererHolder);
    }
}
