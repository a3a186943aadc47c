/*
 * Builds CastPlayer2 instances for Dagger, keeping one Provider per constructor dependency and
 * resolving them only when a player is requested. get() delegates to createCastPlayer, which calls
 * every provider's get() once and hands the results to newInstance, which runs the constructor.
 * Each request constructs a new CastPlayer2, and that constructor registers a Cast session
 * listener, so every player obtained here needs its own releaseResources call to remove it. The
 * static create method builds the factory itself.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.audio.AudioController;
import com.bitmovin.player.audioquality.AudioQualityProvider;
import com.bitmovin.player.cast.CastEventListener;
import com.bitmovin.player.cast.CastMediaLoader;
import com.bitmovin.player.cast.CastMessagingService;
import com.bitmovin.player.cast.CastPlaybackHandler;
import com.bitmovin.player.cast.CastSessionListener2;
import com.bitmovin.player.cast.CastStateTracker;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.playlist.InternalPlaylistApi;
import com.bitmovin.player.quality.VideoQualityProvider;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.subtitle2.SubtitleController;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastPlayerFactory2 implements Factory<CastPlayer2> {
    /**
     * Providers, one per CastPlayer2 constructor parameter and in the same order; whether get()
     * yields a shared or a fresh object depends on how each provider is bound, not on this class.
     */
    private final Provider<PlayerStore> storeProvider;
    /**
     * Its CastContext is used by the new player's constructor straight away, to register the
     * listener and look up the current session, so it has to be usable before get() is called.
     */
    private final Provider<CastContext> castContextProvider;
    private final Provider<CastMessagingService> castMessagingServiceProvider;
    private final Provider<PlayerEventDispatcher> eventEmitterProvider;
    private final Provider<SourceCollection> sourceProviderProvider;
    private final Provider<PlayerEnvironment> configServiceProvider;
    private final Provider<LatencySynchronizer> timeServiceProvider;
    private final Provider<PlaybackControls> playbackServiceProvider;
    private final Provider<SubtitleController> subtitleServiceProvider;
    private final Provider<AudioController> audioServiceProvider;
    private final Provider<VideoQualityProvider> videoQualityServiceProvider;
    private final Provider<AudioQualityProvider> audioQualityServiceProvider;
    /**
     * These three supply objects that the player returns unchanged from getLowLatency,
     * getCastVrApi and getPlaylist; releaseResources does not dispose them.
     */
    private final Provider<LowLatencyApi> lowLatencyApiProvider;
    private final Provider<VrApi> vrApiProvider;
    private final Provider<InternalPlaylistApi> playlistApiProvider;
    private final Provider<CastMediaLoader> castMediaLoaderProvider;
    /**
     * The listener it supplies is the one the player adds to, and later removes from, the session
     * manager; if the provider hands out one shared instance, every player registers that same
     * object.
     */
    private final Provider<CastSessionListener2> castSessionManagerListenerProvider;
    private final Provider<CastEventListener> castSourcesManagerProvider;
    private final Provider<CastPlaybackHandler> castSourcesMapperProvider;
    private final Provider<CastStateTracker> cafStateConverterProvider;

    /**
     * Only stores the providers; nothing is resolved here, so building the factory constructs no
     * dependency and does not touch the Cast session manager.
     */
    public CastPlayerFactory2(
            Provider<PlayerStore> storeProvider,
            Provider<CastContext> castContextProvider,
            Provider<CastMessagingService> castMessagingServiceProvider,
            Provider<PlayerEventDispatcher> eventEmitterProvider,
            Provider<SourceCollection> sourceProviderProvider,
            Provider<PlayerEnvironment> configServiceProvider,
            Provider<LatencySynchronizer> timeServiceProvider,
            Provider<PlaybackControls> playbackServiceProvider,
            Provider<SubtitleController> subtitleServiceProvider,
            Provider<AudioController> audioServiceProvider,
            Provider<VideoQualityProvider> videoQualityServiceProvider,
            Provider<AudioQualityProvider> audioQualityServiceProvider,
            Provider<LowLatencyApi> lowLatencyApiProvider,
            Provider<VrApi> vrApiProvider,
            Provider<InternalPlaylistApi> playlistApiProvider,
            Provider<CastMediaLoader> castMediaLoaderProvider,
            Provider<CastSessionListener2> castSessionManagerListenerProvider,
            Provider<CastEventListener> castSourcesManagerProvider,
            Provider<CastPlaybackHandler> castSourcesMapperProvider,
            Provider<CastStateTracker> cafStateConverterProvider) {
        this.storeProvider = storeProvider;
        this.castContextProvider = castContextProvider;
        this.castMessagingServiceProvider = castMessagingServiceProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.configServiceProvider = configServiceProvider;
        this.timeServiceProvider = timeServiceProvider;
        this.playbackServiceProvider = playbackServiceProvider;
        this.subtitleServiceProvider = subtitleServiceProvider;
        this.audioServiceProvider = audioServiceProvider;
        this.videoQualityServiceProvider = videoQualityServiceProvider;
        this.audioQualityServiceProvider = audioQualityServiceProvider;
        this.lowLatencyApiProvider = lowLatencyApiProvider;
        this.vrApiProvider = vrApiProvider;
        this.playlistApiProvider = playlistApiProvider;
        this.castMediaLoaderProvider = castMediaLoaderProvider;
        this.castSessionManagerListenerProvider = castSessionManagerListenerProvider;
        this.castSourcesManagerProvider = castSourcesManagerProvider;
        this.castSourcesMapperProvider = castSourcesMapperProvider;
        this.cafStateConverterProvider = cafStateConverterProvider;
    }

    /**
     * Resolves all twenty providers at call time, in the order of the constructor's parameters,
     * and passes them to newInstance; each call therefore yields a distinct player, even when some
     * of its dependencies are shared with an earlier one.
     */
    public CastPlayer2 createCastPlayer() {
        return newInstance(this.storeProvider.get(), this.castContextProvider.get(),
                this.castMessagingServiceProvider.get(), this.eventEmitterProvider.get(),
                this.sourceProviderProvider.get(), this.configServiceProvider.get(),
                this.timeServiceProvider.get(), this.playbackServiceProvider.get(),
                this.subtitleServiceProvider.get(), this.audioServiceProvider.get(),
                this.videoQualityServiceProvider.get(), this.audioQualityServiceProvider.get(),
                this.lowLatencyApiProvider.get(), this.vrApiProvider.get(),
                this.playlistApiProvider.get(), this.castMediaLoaderProvider.get(),
                this.castSessionManagerListenerProvider.get(), this.castSourcesManagerProvider.get(),
                this.castSourcesMapperProvider.get(), this.cafStateConverterProvider.get());
    }

    /**
     * Wraps the given providers in a new factory. The argument order matches the constructor's,
     * and every Provider type here differs from the others, so a misplaced argument fails to
     * compile.
     */
    public static CastPlayerFactory2 create(
            Provider<PlayerStore> storeProvider,
            Provider<CastContext> castContextProvider,
            Provider<CastMessagingService> castMessagingServiceProvider,
            Provider<PlayerEventDispatcher> eventEmitterProvider,
            Provider<SourceCollection> sourceProviderProvider,
            Provider<PlayerEnvironment> configServiceProvider,
            Provider<LatencySynchronizer> timeServiceProvider,
            Provider<PlaybackControls> playbackServiceProvider,
            Provider<SubtitleController> subtitleServiceProvider,
            Provider<AudioController> audioServiceProvider,
            Provider<VideoQualityProvider> videoQualityServiceProvider,
            Provider<AudioQualityProvider> audioQualityServiceProvider,
            Provider<LowLatencyApi> lowLatencyApiProvider,
            Provider<VrApi> vrApiProvider,
            Provider<InternalPlaylistApi> playlistApiProvider,
            Provider<CastMediaLoader> castMediaLoaderProvider,
            Provider<CastSessionListener2> castSessionManagerListenerProvider,
            Provider<CastEventListener> castSourcesManagerProvider,
            Provider<CastPlaybackHandler> castSourcesMapperProvider,
            Provider<CastStateTracker> cafStateConverterProvider) {
        return new CastPlayerFactory2(storeProvider, castContextProvider,
                castMessagingServiceProvider, eventEmitterProvider, sourceProviderProvider,
                configServiceProvider, timeServiceProvider, playbackServiceProvider,
                subtitleServiceProvider, audioServiceProvider, videoQualityServiceProvider,
                audioQualityServiceProvider, lowLatencyApiProvider, vrApiProvider,
                playlistApiProvider, castMediaLoaderProvider, castSessionManagerListenerProvider,
                castSourcesManagerProvider, castSourcesMapperProvider, cafStateConverterProvider);
    }

    /**
     * Builds a player directly from dependencies that are already resolved, without providers.
     * Like the constructor, it registers the session listener and, if a connected session already
     * exists, sets the connection to Connected and emits CastStarted.
     */
    public static CastPlayer2 newInstance(
            PlayerStore store,
            CastContext castContext,
            CastMessagingService castMessagingService,
            PlayerEventDispatcher eventEmitter,
            SourceCollection sourceProvider,
            PlayerEnvironment configService,
            LatencySynchronizer timeService,
            PlaybackControls playbackService,
            SubtitleController subtitleService,
            AudioController audioService,
            VideoQualityProvider videoQualityService,
            AudioQualityProvider audioQualityService,
            LowLatencyApi lowLatencyApi,
            VrApi vrApi,
            InternalPlaylistApi playlistApi,
            CastMediaLoader castMediaLoader,
            CastSessionListener2 castSessionManagerListener,
            CastEventListener castSourcesManager,
            CastPlaybackHandler castSourcesMapper,
            CastStateTracker cafStateConverter) {
        return new CastPlayer2(store, castContext, castMessagingService, eventEmitter,
                sourceProvider, configService, timeService, playbackService, subtitleService,
                audioService, videoQualityService, audioQualityService, lowLatencyApi, vrApi,
                playlistApi, castMediaLoader, castSessionManagerListener, castSourcesManager,
                castSourcesMapper, cafStateConverter);
    }

    /**
     * Dagger's entry point; each call goes through createCastPlayer with no caching, so every call
     * returns a new player with a newly registered listener.
     */
    @Override
    public CastPlayer2 get() {
        return createCastPlayer();
    }
}
