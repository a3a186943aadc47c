/*
 * Dagger factory for DefaultAudioController. It stores eight Providers, one per constructor
 * dependency, and on create or get pulls one instance from each and passes them in constructor
 * order. The static newInstance takes the instances directly, and createFactory is a named
 * alternative to the constructor.
 */
package com.bitmovin.player.audio;

import com.bitmovin.player.audioquality.AudioQualityProvider;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.factory.BitmovinTrackSelector;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.source2.SourceCollection;

import javax.inject.Provider;

public final class DefaultAudioControllerFactory implements dagger.internal.Factory {
    /**
     * Providers are kept rather than instances, so nothing is resolved until a controller is
     * built.
     */
    private final Provider<PlayerEventDispatcher> eventEmitterProvider;
    private final Provider<SourceCollection> sourceManagerProvider;
    private final Provider<DeficiencyReporting> warningDispatcherProvider;
    /**
     * Supplies the PlayerEnvironment from which the controller reads the audio filter of the
     * playback config.
     */
    private final Provider<PlayerEnvironment> playbackConfigProvider;
    /**
     * Supplies the clock that timestamps AudioAdded and AudioRemoved events.
     */
    private final Provider<LatencySynchronizer> clockProvider;
    /**
     * Supplies the AudioQualityProvider whose current quality the controller saves before each
     * audio switch.
     */
    private final Provider<AudioQualityProvider> stateStoreProvider;
    /**
     * Supplies the ExoPlayerApi that the controller registers its track change listener on and
     * queries for renderer types.
     */
    private final Provider<ExoPlayerApi> rendererRegistryProvider;
    private final Provider<BitmovinTrackSelector> trackSelectorProvider;

    public DefaultAudioControllerFactory(Provider<PlayerEventDispatcher> eventEmitterProvider,
                                         Provider<SourceCollection> sourceManagerProvider,
                                         Provider<DeficiencyReporting> warningDispatcherProvider,
                                         Provider<PlayerEnvironment> playbackConfigProvider,
                                         Provider<LatencySynchronizer> clockProvider,
                                         Provider<AudioQualityProvider> stateStoreProvider,
                                         Provider<ExoPlayerApi> rendererRegistryProvider,
                                         Provider<BitmovinTrackSelector> trackSelectorProvider) {
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceManagerProvider = sourceManagerProvider;
        this.warningDispatcherProvider = warningDispatcherProvider;
        this.playbackConfigProvider = playbackConfigProvider;
        this.clockProvider = clockProvider;
        this.stateStoreProvider = stateStoreProvider;
        this.rendererRegistryProvider = rendererRegistryProvider;
        this.trackSelectorProvider = trackSelectorProvider;
    }

    /**
     * Each call resolves all eight providers anew and returns a new controller. Its constructor
     * adds a cue listener to the ExoPlayerApi and resets its maps, so each instance numbers its
     * track ids from 0 and stays registered until dispose removes the listener.
     */
    public DefaultAudioController create() {
        return newInstance(
            eventEmitterProvider.get(),
            sourceManagerProvider.get(),
            warningDispatcherProvider.get(),
            playbackConfigProvider.get(),
            clockProvider.get(),
            stateStoreProvider.get(),
            rendererRegistryProvider.get(),
            trackSelectorProvider.get()
        );
    }

    /**
     * Provider entry point that delegates to create; this method caches nothing, so repeated gets
     * yield distinct controllers.
     */
    @Override
    public Object get() {
        return create();
    }

    public static DefaultAudioControllerFactory createFactory(Provider<PlayerEventDispatcher> eventEmitterProvider,
                                                              Provider<SourceCollection> sourceManagerProvider,
                                                              Provider<DeficiencyReporting> warningDispatcherProvider,
                                                              Provider<PlayerEnvironment> playbackConfigProvider,
                                                              Provider<LatencySynchronizer> clockProvider,
                                                              Provider<AudioQualityProvider> stateStoreProvider,
                                                              Provider<ExoPlayerApi> rendererRegistryProvider,
                                                              Provider<BitmovinTrackSelector> trackSelectorProvider) {
        return new DefaultAudioControllerFactory(eventEmitterProvider, sourceManagerProvider, warningDispatcherProvider,
                playbackConfigProvider, clockProvider, stateStoreProvider, rendererRegistryProvider, trackSelectorProvider);
    }

    /**
     * The argument order must match the DefaultAudioController constructor, and create follows the
     * same order.
     */
    public static DefaultAudioController newInstance(PlayerEventDispatcher eventEmitter, SourceCollection sourceManager, DeficiencyReporting warningDispatcher, PlayerEnvironment playbackConfigProvider, LatencySynchronizer clock, AudioQualityProvider stateStore, ExoPlayerApi rendererRegistry, BitmovinTrackSelector trackSelector) {
        return new DefaultAudioController(eventEmitter, sourceManager, warningDispatcher, playbackConfigProvider, clock, stateStore, rendererRegistry, trackSelector);
    }
}
