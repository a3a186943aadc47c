/*
 * Dagger factory that assembles a PlayerImpl from 23 injected providers. The constructor and the
 * static create only store the providers, and nothing is resolved until get() or createInstance()
 * is called. That call asks each provider for a value in declaration order and passes the values
 * by position to the static newInstance, which calls the PlayerImpl constructor in the same order.
 * Whether repeated calls share dependencies depends on the bindings behind the providers; this
 * class keeps no built instance of its own.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.playback2.PlaybackPositionSource;
import com.bitmovin.player.playback2.TimeChangedEmitter;
import com.bitmovin.player.subtitle2.SubtitleController;
import com.bitmovin.player.audio.AudioController;
import com.bitmovin.player.quality.VideoQualityProvider;
import com.bitmovin.player.audioquality.AudioQualityProvider;
import com.bitmovin.player.ads2.AdPlayer;
import com.bitmovin.player.ads2.VolumeSynchronizer;
import com.bitmovin.player.quality.VideoFrameRateSource;
import com.bitmovin.player.vr.VrComponent;
import com.bitmovin.player.playlist.InternalPlaylistApi;
import com.bitmovin.player.factory.BitmovinTrackSelector;
import com.bitmovin.player.http.BandwidthMeter;
import com.bitmovin.player.drm.DrmSessionManagerFactory;
import com.bitmovin.player.exoadapter.ExoPlayerApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LocalPlayerFactory implements Factory {
    /**
     * The fields follow the parameter order of newInstance and the PlayerImpl constructor, and
     * that order is what ties each provider to its parameter. Keep the constructor, create,
     * createInstance and newInstance lists aligned when adding or removing a dependency.
     */
    private final Provider<PlayerStore> store;

    private final Provider<PlayerEventDispatcher> playerEventEmitter;

    private final Provider<PlayerEnvironment> playerSessionHolder;

    /**
     * Several field names do not describe the type they provide: playerConfigHolder yields
     * DeficiencyReporting, sourceManager a SubtitleController and playlistManager a
     * VideoQualityProvider. Match dependencies by type and position, not by name.
     */
    private final Provider<DeficiencyReporting> playerConfigHolder;

    /**
     * timeService yields the LatencySynchronizer and playbackTimeService the
     * PlaybackPositionSource, the same pair of types that TimeShiftController takes.
     */
    private final Provider<LatencySynchronizer> timeService;

    private final Provider<PlaybackPositionSource> playbackTimeService;

    /**
     * playbackStateService yields the TimeChangedEmitter, and sourceEventDispatcher the
     * PlaybackControls.
     */
    private final Provider<TimeChangedEmitter> playbackStateService;

    private final Provider<PlaybackControls> sourceEventDispatcher;

    private final Provider<SubtitleController> sourceManager;

    /**
     * trackRegistry yields the AudioController, and bufferStateManager the AudioQualityProvider.
     */
    private final Provider<AudioController> trackRegistry;

    private final Provider<VideoQualityProvider> playlistManager;

    private final Provider<AudioQualityProvider> bufferStateManager;

    /**
     * adManagerA yields the AdPlayer and adManagerB the VolumeSynchronizer, while adManager
     * further down yields the BitmovinTrackSelector.
     */
    private final Provider<AdPlayer> adManagerA;

    private final Provider<VolumeSynchronizer> adManagerB;

    private final Provider<VideoFrameRateSource> metadataHolder;

    private final Provider<LowLatencyApi> lowLatencyProvider;

    /**
     * sessionTracker yields the VrComponent and vrApi the VrApi; they are two separate
     * dependencies.
     */
    private final Provider<VrComponent> sessionTracker;

    private final Provider<VrApi> vrApi;

    private final Provider<InternalPlaylistApi> playlistService;

    private final Provider<BitmovinTrackSelector> adManager;

    /**
     * sessionStateHolder yields the BandwidthMeter, and sessionService the
     * DrmSessionManagerFactory.
     */
    private final Provider<BandwidthMeter> sessionStateHolder;

    private final Provider<DrmSessionManagerFactory> sessionService;

    /**
     * mediaSessionHolder yields the ExoPlayerApi, which is the last argument to PlayerImpl.
     */
    private final Provider<ExoPlayerApi> mediaSessionHolder;

    /**
     * Only assigns the providers and calls none of them, so creating the factory builds no
     * dependency and no player.
     */
    public LocalPlayerFactory(Provider<PlayerStore> store,
            Provider<PlayerEventDispatcher> playerEventEmitter,
            Provider<PlayerEnvironment> playerSessionHolder,
            Provider<DeficiencyReporting> playerConfigHolder,
            Provider<LatencySynchronizer> timeService,
            Provider<PlaybackPositionSource> playbackTimeService,
            Provider<TimeChangedEmitter> playbackStateService,
            Provider<PlaybackControls> sourceEventDispatcher,
            Provider<SubtitleController> sourceManager, Provider<AudioController> trackRegistry,
            Provider<VideoQualityProvider> playlistManager,
            Provider<AudioQualityProvider> bufferStateManager,
            Provider<AdPlayer> adManagerA,
            Provider<VolumeSynchronizer> adManagerB,
            Provider<VideoFrameRateSource> metadataHolder,
            Provider<LowLatencyApi> lowLatencyProvider, Provider<VrComponent> sessionTracker,
            Provider<VrApi> vrApi, Provider<InternalPlaylistApi> playlistService,
            Provider<BitmovinTrackSelector> adManager,
            Provider<BandwidthMeter> sessionStateHolder,
            Provider<DrmSessionManagerFactory> sessionService,
            Provider<ExoPlayerApi> mediaSessionHolder) {
        this.store = store;
        this.playerEventEmitter = playerEventEmitter;
        this.playerSessionHolder = playerSessionHolder;
        this.playerConfigHolder = playerConfigHolder;
        this.timeService = timeService;
        this.playbackTimeService = playbackTimeService;
        this.playbackStateService = playbackStateService;
        this.sourceEventDispatcher = sourceEventDispatcher;
        this.sourceManager = sourceManager;
        this.trackRegistry = trackRegistry;
        this.playlistManager = playlistManager;
        this.bufferStateManager = bufferStateManager;
        this.adManagerA = adManagerA;
        this.adManagerB = adManagerB;
        this.metadataHolder = metadataHolder;
        this.lowLatencyProvider = lowLatencyProvider;
        this.sessionTracker = sessionTracker;
        this.vrApi = vrApi;
        this.playlistService = playlistService;
        this.adManager = adManager;
        this.sessionStateHolder = sessionStateHolder;
        this.sessionService = sessionService;
        this.mediaSessionHolder = mediaSessionHolder;
    }

    /**
     * Each call invokes get() once on every provider, from store to mediaSessionHolder, before any
     * PlayerImpl exists. A provider that throws aborts the call and no player is built, and
     * calling this twice asks every provider twice.
     */
    public PlayerImpl createInstance() {
        return newInstance(store.get(), playerEventEmitter.get(), playerSessionHolder.get(), playerConfigHolder.get(),  timeService.get(), playbackTimeService.get(), playbackStateService.get(), sourceEventDispatcher.get(), sourceManager.get(), trackRegistry.get(), playlistManager.get(), bufferStateManager.get(), adManagerA.get(), adManagerB.get(), metadataHolder.get(), lowLatencyProvider.get(), sessionTracker.get(), vrApi.get(), playlistService.get(), adManager.get(), sessionStateHolder.get(), sessionService.get(), mediaSessionHolder.get());
    }

    /**
     * Raw Factory entry point that returns Object; the value is always the PlayerImpl built by
     * createInstance, so typed callers can call createInstance directly.
     */
    @Override
    public Object get() {
        return createInstance();
    }

    /**
     * Static wrapper around the constructor, taking the same 23 providers in the same order; it
     * resolves none of them.
     */
    public static LocalPlayerFactory create(Provider<PlayerStore> store,
            Provider<PlayerEventDispatcher> playerEventEmitter,
            Provider<PlayerEnvironment> playerSessionHolder,
            Provider<DeficiencyReporting> playerConfigHolder,
            Provider<LatencySynchronizer> timeService,
            Provider<PlaybackPositionSource> playbackTimeService,
            Provider<TimeChangedEmitter> playbackStateService,
            Provider<PlaybackControls> sourceEventDispatcher,
            Provider<SubtitleController> sourceManager, Provider<AudioController> trackRegistry,
            Provider<VideoQualityProvider> playlistManager,
            Provider<AudioQualityProvider> bufferStateManager,
            Provider<AdPlayer> adManagerA,
            Provider<VolumeSynchronizer> adManagerB,
            Provider<VideoFrameRateSource> metadataHolder,
            Provider<LowLatencyApi> lowLatencyProvider, Provider<VrComponent> sessionTracker,
            Provider<VrApi> vrApi, Provider<InternalPlaylistApi> playlistService,
            Provider<BitmovinTrackSelector> adManager,
            Provider<BandwidthMeter> sessionStateHolder,
            Provider<DrmSessionManagerFactory> sessionService,
            Provider<ExoPlayerApi> mediaSessionHolder) {
        return new LocalPlayerFactory(store, playerEventEmitter, playerSessionHolder, playerConfigHolder, timeService, playbackTimeService, playbackStateService, sourceEventDispatcher, sourceManager, trackRegistry, playlistManager, bufferStateManager, adManagerA, adManagerB, metadataHolder, lowLatencyProvider, sessionTracker, vrApi, playlistService, adManager, sessionStateHolder, sessionService, mediaSessionHolder);
    }

    /**
     * Path for callers that already hold every dependency: no provider is involved, and the
     * arguments go straight into the PlayerImpl constructor in the order received.
     */
    public static PlayerImpl newInstance(PlayerStore store,
            PlayerEventDispatcher playerEventEmitter, PlayerEnvironment playerSessionHolder,
            DeficiencyReporting playerConfigHolder, LatencySynchronizer timeService,
            PlaybackPositionSource playbackTimeService, TimeChangedEmitter playbackStateService,
            PlaybackControls sourceEventDispatcher, SubtitleController sourceManager,
            AudioController trackRegistry, VideoQualityProvider playlistManager,
            AudioQualityProvider bufferStateManager, AdPlayer adManagerA,
            VolumeSynchronizer adManagerB, VideoFrameRateSource metadataHolder,
            LowLatencyApi lowLatencyProvider, VrComponent sessionTracker, VrApi vrApi,
            InternalPlaylistApi playlistService, BitmovinTrackSelector adManager,
            BandwidthMeter sessionStateHolder, DrmSessionManagerFactory sessionService,
            ExoPlayerApi mediaSessionHolder) {
        return new PlayerImpl(store, playerEventEmitter, playerSessionHolder, playerConfigHolder, timeService, playbackTimeService, playbackStateService, sourceEventDispatcher, sourceManager, trackRegistry, playlistManager, bufferStateManager, adManagerA, adManagerB, metadataHolder, lowLatencyProvider, sessionTracker, vrApi, playlistService, adManager, sessionStateHolder, sessionService, mediaSessionHolder);
    }
}
