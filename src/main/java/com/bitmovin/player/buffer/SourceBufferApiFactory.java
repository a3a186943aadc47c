/*
 * Dagger factory for SourceBufferApi that pairs a SourceCollection with the BufferApi used for
 * target-level writes. get calls createInstance, which resolves both providers at call time.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.source2.SourceCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SourceBufferApiFactory implements Factory<SourceBufferApi> {
    private final Provider<BufferApi> bufferApiProvider;
    private final Provider<SourceCollection> sourceProvider;

    public SourceBufferApiFactory(Provider<SourceCollection> sourceProvider, Provider<BufferApi> bufferApiProvider) {
        this.sourceProvider = sourceProvider;
        this.bufferApiProvider = bufferApiProvider;
    }

    @Override
    public SourceBufferApi get() {
        return createInstance();
    }

    public SourceBufferApi createInstance() {
        // Provider order must match the constructor: the SourceCollection first, then the
        // BufferApi that receives setTargetLevel calls.
        return newInstance(this.sourceProvider.get(), this.bufferApiProvider.get());
    }

    public static SourceBufferApiFactory create(Provider<SourceCollection> sourceProvider, Provider<BufferApi> bufferApiProvider) {
        return new SourceBufferApiFactory(sourceProvider, bufferApiProvider);
    }

    /**
     * Creates a new SourceBufferApi on every call; no instance is kept.
     */
    public static SourceBufferApi newInstance(SourceCollection sourceProvider, BufferApi bufferApi) {
        return new SourceBufferApi(sourceProvider, bufferApi);
    }
}
