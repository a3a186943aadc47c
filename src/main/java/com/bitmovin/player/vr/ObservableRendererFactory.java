/*
 * Dagger factory that builds a new ObservableRenderer around a VrRenderer taken from the provider
 * on every get call.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrRenderer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ObservableRendererFactory implements Factory {

    private final Provider<VrRenderer> rendererProvider;


    public ObservableRendererFactory(Provider<VrRenderer> rendererProvider) {
        super();
        this.rendererProvider = rendererProvider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public ObservableRenderer provide() {

        // Each call asks the provider again, so whether renderers are shared depends on that
        // provider's scope.
        return newInstance(rendererProvider.get());
    }

    public static ObservableRendererFactory create(Provider<VrRenderer> provider) {
        return new ObservableRendererFactory(provider);
    }

    public static ObservableRenderer newInstance(VrRenderer renderer) {
        return new ObservableRenderer(renderer);
    }
}
