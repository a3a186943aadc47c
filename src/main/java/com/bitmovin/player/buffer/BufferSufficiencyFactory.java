/*
 * Dagger factory for BufferSufficiency; get goes through createInstance, which resolves the
 * SourceCollection provider on each call and hands the result to newInstance.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.source2.SourceCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BufferSufficiencyFactory implements Factory<BufferSufficiency> {
    private final Provider<SourceCollection> provider;

    public BufferSufficiencyFactory(Provider<SourceCollection> provider) {
        this.provider = provider;
    }

    @Override
    public BufferSufficiency get() {
        return createInstance();
    }

    /**
     * Builds a fresh BufferSufficiency per call; whether the SourceCollection itself is shared is
     * up to the provider.
     */
    public BufferSufficiency createInstance() {
        return newInstance(this.provider.get());
    }

    public static BufferSufficiencyFactory create(Provider<SourceCollection> provider) {
        return new BufferSufficiencyFactory(provider);
    }

    public static BufferSufficiency newInstance(SourceCollection sourceProvider) {
        return new BufferSufficiency(sourceProvider);
    }
}
