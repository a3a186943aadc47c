/*
 * Dagger factory for TimeBufferLevelProvider. get forwards to createInstance, which resolves the
 * source id, SourceStore, LatencySynchronizer and BufferLoadControl at call time and passes them
 * to newInstance, which constructs a new provider each time.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.exoadapter.BufferLoadControl;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.state.SourceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeBufferLevelProviderFactory implements Factory<TimeBufferLevelProvider> {
    private final Provider<BufferLoadControl> loadControlProvider;
    /**
     * Id compared with the store's active source id to decide whether the playback time or 0 is
     * used.
     */
    private final Provider<String> sourceIdProvider;
    private final Provider<SourceStore> storeProvider;
    /**
     * Source of the current time that the forward and backward levels are measured from.
     */
    private final Provider<LatencySynchronizer> timeServiceProvider;

    public TimeBufferLevelProviderFactory(Provider<String> sourceIdProvider, Provider<SourceStore> storeProvider, Provider<LatencySynchronizer> timeServiceProvider, Provider<BufferLoadControl> loadControlProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.storeProvider = storeProvider;
        this.timeServiceProvider = timeServiceProvider;
        this.loadControlProvider = loadControlProvider;
    }

    @Override
    public TimeBufferLevelProvider get() {
        return createInstance();
    }

    public TimeBufferLevelProvider createInstance() {
        // The String id must come first; the other three have distinct types, so putting them in
        // the wrong order would fail to compile.
        return newInstance(this.sourceIdProvider.get(), this.storeProvider.get(), this.timeServiceProvider.get(), this.loadControlProvider.get());
    }

    public static TimeBufferLevelProviderFactory create(Provider<String> sourceIdProvider, Provider<SourceStore> storeProvider, Provider<LatencySynchronizer> timeServiceProvider, Provider<BufferLoadControl> loadControlProvider) {
        return new TimeBufferLevelProviderFactory(sourceIdProvider, storeProvider, timeServiceProvider, loadControlProvider);
    }

    public static TimeBufferLevelProvider newInstance(String sourceId, SourceStore store, LatencySynchronizer timeService, BufferLoadControl loadControl) {
        return new TimeBufferLevelProvider(sourceId, store, timeService, loadControl);
    }
}
