/*
 * Wires the player's objects as Dagger providers on three levels. PlayerFactory creates a
 * PlayerComponent with player-wide providers. Its PlaylistBuilder creates one
 * PlaylistComponentImpl per PlaylistConfig, and that playlist's SessionComponentFactory creates
 * one SessionComponent per source id and EventFrameRegistry. Each initialize method only assigns
 * providers, most wrapped in DoubleCheck, so nothing is built until a getter such as getPlayer or
 * getSourceProvider calls get(). Inner levels read the outer component's provider fields directly,
 * so one engine, event emitter and scope provider serve every playlist and source, while state
 * stores chain downward from player to playlist to source.
 */
package com.bitmovin.player.di;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.ads.AdLoader;
import com.bitmovin.player.ads.AdLoader_Factory;
import com.bitmovin.player.ads.AdSource;
import com.bitmovin.player.ads.AdSource_Factory;
import com.bitmovin.player.adsupport.AdsLoaderProvider;
import com.bitmovin.player.adsupport.AdsLoaderProvider_Factory;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.audio.DefaultAudioController;
import com.bitmovin.player.audio.DefaultAudioController_Factory;
import com.bitmovin.player.audioquality.AudioQualityManager;
import com.bitmovin.player.audioquality.AudioQualityManager_Factory;
import com.bitmovin.player.http.BandwidthMeter;
import com.bitmovin.player.bandwidth.BandwidthMeter_Factory;
import com.bitmovin.player.buffer.BufferLevelProvider;
import com.bitmovin.player.buffer.BufferLevelProvider_Factory;
import com.bitmovin.player.buffer.BufferSettingsApplier;
import com.bitmovin.player.buffer.BufferSettingsApplier_Factory;
import com.bitmovin.player.buffer.BufferSettingsService;
import com.bitmovin.player.buffer.BufferSettingsService_Factory;
import com.bitmovin.player.buffer.BufferSufficiency;
import com.bitmovin.player.buffer.BufferSufficiency_Factory;
import com.bitmovin.player.buffer.PlaylistBufferApi;
import com.bitmovin.player.buffer.PlaylistBufferApi_Factory;
import com.bitmovin.player.buffer.SourceBufferController;
import com.bitmovin.player.buffer.SourceBufferController_Factory;
import com.bitmovin.player.buffer.SourceBufferService;
import com.bitmovin.player.buffer.SourceBufferService_Factory;
import com.bitmovin.player.buffer.StoreBufferApi;
import com.bitmovin.player.buffer.StoreBufferApi_Factory;
import com.bitmovin.player.cast.CastMediaLoader;
import com.bitmovin.player.source2.CastPlayer;
import com.bitmovin.player.cast.CastSessionController;
import com.bitmovin.player.cast.CastSourceHandler;
import com.bitmovin.player.config.SourceConfigService;
import com.bitmovin.player.config.SourceConfigService_Factory;
import com.bitmovin.player.core.DefaultPlayerApi;
import com.bitmovin.player.core.DefaultPlayerApi_Factory;
import com.bitmovin.player.core.DefaultPlaylistController;
import com.bitmovin.player.core.DefaultPlaylistController_Factory;
import com.bitmovin.player.core.DefaultSourceRegistry;
import com.bitmovin.player.core.DefaultSourceRegistry_Factory;
import com.bitmovin.player.source2.LicenseKeyHolder;
import com.bitmovin.player.core.PlaybackStatusService;
import com.bitmovin.player.core.PlaybackStatusService_Factory;
import com.bitmovin.player.source2.PlayerApi;
import com.bitmovin.player.source2.PlayerEnvironmentImpl;
import com.bitmovin.player.core.PlayerEnvironmentImpl_Factory;
import com.bitmovin.player.core.PlaylistControl;
import com.bitmovin.player.core.PlaylistControlSelector;
import com.bitmovin.player.core.PlaylistControlSelector_Factory;
import com.bitmovin.player.core.PlaylistServiceBundle;
import com.bitmovin.player.core.PlaylistServiceBundle_Factory;
import com.bitmovin.player.core.PlaylistTransitionService;
import com.bitmovin.player.core.PlaylistTransitionService_Factory;
import com.bitmovin.player.core.RemoteSourceService;
import com.bitmovin.player.core.SeekService;
import com.bitmovin.player.core.SeekService_Factory;
import com.bitmovin.player.source2.SourceBundle;
import com.bitmovin.player.core.SourceBundle_Factory;
import com.bitmovin.player.source2.SourceLifecycleHandler;
import com.bitmovin.player.core.SourceLifecycleHandler_Factory;
import com.bitmovin.player.core.SourceManager;
import com.bitmovin.player.core.SourceManager_Factory;
import com.bitmovin.player.source2.SourceRegistry;
import com.bitmovin.player.drm.DrmSessionManagerCache;
import com.bitmovin.player.drm.DrmSessionManagerCache_Factory;
import com.bitmovin.player.drm.EnvironmentBasedDrmSessionManagerProvider;
import com.bitmovin.player.drm.EnvironmentBasedDrmSessionManagerProvider_Factory;
import com.bitmovin.player.drm.SourceDrmService;
import com.bitmovin.player.drm.SourceDrmService_Factory;
import com.bitmovin.player.error.DeficiencyReporter;
import com.bitmovin.player.error.DeficiencyReporter_Factory;
import com.bitmovin.player.events.EventFrameRegistry;
import com.bitmovin.player.events.MainEventEmitter;
import com.bitmovin.player.events.MainEventEmitter_Factory;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.eventstream.EventMessageDecoder;
import com.bitmovin.player.eventstream.EventMessageDecoder_Factory;
import com.bitmovin.player.eventstream.EventStreamHandler;
import com.bitmovin.player.eventstream.EventStreamHandler_Factory;
import com.bitmovin.player.eventstream.EventStreamParser;
import com.bitmovin.player.eventstream.EventStreamParser_Factory;
import com.bitmovin.player.eventstream.EventStreamTimestampResolver;
import com.bitmovin.player.eventstream.EventStreamTimestampResolver_Factory;
import com.bitmovin.player.exoadapter.BufferLoadControl;
import com.bitmovin.player.exoplayer.BufferLoadControl_Factory;
import com.bitmovin.player.exoadapter.ExoPlayerEngine;
import com.bitmovin.player.exoplayer.ExoPlayerEngine_Factory;
import com.bitmovin.player.graph.PlaybackGraph;
import com.bitmovin.player.imagetrack.ImageTrackLoader;
import com.bitmovin.player.imagetrack.ImageTrackLoader_Factory;
import com.bitmovin.player.source2.PlayerImpl;
import com.bitmovin.player.internal.PlayerImpl_Factory;
import com.bitmovin.player.loading.LoadingConfig;
import com.bitmovin.player.loading.LoadingConfig_Factory;
import com.bitmovin.player.loading.LoadingService;
import com.bitmovin.player.loading.LoadingService_Factory;
import com.bitmovin.player.loading.SourceLoader;
import com.bitmovin.player.loading.SourceLoader_Factory;
import com.bitmovin.player.lowlatency.TimeServiceLowLatencyApi;
import com.bitmovin.player.lowlatency.TimeServiceLowLatencyApi_Factory;
import com.bitmovin.player.media.DataSourceFactory;
import com.bitmovin.player.media.DataSourceFactory_Factory;
import com.bitmovin.player.media.ExtractorFactory;
import com.bitmovin.player.media.ExtractorFactory_Factory;
import com.bitmovin.player.media.LoadErrorPolicy;
import com.bitmovin.player.media.LoadErrorPolicy_Factory;
import com.bitmovin.player.media.MediaSourceBuilder;
import com.bitmovin.player.media.MediaSourceBuilder_Factory;
import com.bitmovin.player.metadata.DateRangeHandler;
import com.bitmovin.player.metadata.DateRangeHandler_Factory;
import com.bitmovin.player.dashmetadata.MetadataEvent;
import com.bitmovin.player.metadata.MetadataService;
import com.bitmovin.player.metadata.MetadataService_Factory;
import com.bitmovin.player.metadata.ScteHandler;
import com.bitmovin.player.metadata.ScteHandler_Factory;
import com.bitmovin.player.di2.ApplicationModule;
import com.bitmovin.player.module.ApplicationModule_ProvideAssetManagerFactory;
import com.bitmovin.player.module.ApplicationModule_ProvideHandlerFactory;
import com.bitmovin.player.module.ApplicationModule_ProvideLooperFactory;
import com.bitmovin.player.di2.CastModule;
import com.bitmovin.player.module.CastModule_ProvideCastPlayerFactory;
import com.bitmovin.player.module.CastModule_ProvideCastSessionControllerFactory;
import com.bitmovin.player.module.ComponentModule;
import com.bitmovin.player.module.ComponentModule_ProvideCastMediaLoaderFactory;
import com.bitmovin.player.module.ComponentModule_ProvideCastSourceHandlerFactory;
import com.bitmovin.player.module.ComponentModule_ProvideRemotePlaylistControlFactory;
import com.bitmovin.player.module.ComponentModule_ProvideRemoteSourceServiceFactory;
import com.bitmovin.player.module.ComponentModule_ProvideRemoteTimeServiceFactory;
import com.bitmovin.player.di2.ConfigModule;
import com.bitmovin.player.module.ConfigModule_ProvideSurfaceManagerFactory;
import com.bitmovin.player.module.ConfigModule_ProvideSurfaceProviderFactory;
import com.bitmovin.player.di2.GraphModule;
import com.bitmovin.player.module.GraphModule_ProvidePlaybackGraphFactory;
import com.bitmovin.player.di2.PlayerModule;
import com.bitmovin.player.module.PlayerModule_ProvideAdContainerHolderFactory;
import com.bitmovin.player.module.ProvideDateRangeScheduleFactory;
import com.bitmovin.player.module.ProvideEventStreamScheduleFactory;
import com.bitmovin.player.module.ProvidePlayerStateReducerFactory;
import com.bitmovin.player.module.ProvidePlaylistControlFactory;
import com.bitmovin.player.module.ProvidePlaylistStateReducerFactory;
import com.bitmovin.player.module.ProvideScheduleSetFactory;
import com.bitmovin.player.module.ProvideScteScheduleFactory;
import com.bitmovin.player.module.ProvideSourceEventEmitterFactory;
import com.bitmovin.player.module.ProvideVrRendererFactory;
import com.bitmovin.player.module.ProvideWebvttDecoderFactory;
import com.bitmovin.player.module.TimeModule;
import com.bitmovin.player.module.TimeModule_ProvideTimeProviderFactory;
import com.bitmovin.player.playback.DurationProvider;
import com.bitmovin.player.playback.DurationProvider_Factory;
import com.bitmovin.player.playback2.LiveTimeShiftController;
import com.bitmovin.player.playback.LiveTimeShiftController_Factory;
import com.bitmovin.player.playback2.PlaybackPositionProvider;
import com.bitmovin.player.playback.PlaybackPositionProvider_Factory;
import com.bitmovin.player.playback.PlaybackStateObserver;
import com.bitmovin.player.playback.PlaybackStateObserver_Factory;
import com.bitmovin.player.playback.PlaybackStateService;
import com.bitmovin.player.playback.PlaybackStateService_Factory;
import com.bitmovin.player.playback.RemoteTimeService;
import com.bitmovin.player.playback.SourceTimelineService;
import com.bitmovin.player.playback.SourceTimelineService_Factory;
import com.bitmovin.player.playback.TimeService;
import com.bitmovin.player.playback.TimeService_Factory;
import com.bitmovin.player.analytics.ReadingPeriodCollector;
import com.bitmovin.player.renderer.ReadingPeriodCollector_Factory;
import com.bitmovin.player.analytics.RendererReadingPeriodTracker;
import com.bitmovin.player.renderer.RendererReadingPeriodTracker_Factory;
import com.bitmovin.player.sensor.OrientationSensor;
import com.bitmovin.player.sensor.OrientationSensor_Factory;
import com.bitmovin.player.service.PlaylistService;
import com.bitmovin.player.service.PlaylistService_Factory;
import com.bitmovin.player.playlist.ServicePlaylist;
import com.bitmovin.player.service.ServicePlaylist_Factory;
import com.bitmovin.player.state.InMemoryStateStore;
import com.bitmovin.player.state.InMemoryStateStore_Factory;
import com.bitmovin.player.state.PlayerStateReducer;
import com.bitmovin.player.state.PlayerStateStore;
import com.bitmovin.player.state.PlayerStateStore_Factory;
import com.bitmovin.player.state.PlaylistStateReducer;
import com.bitmovin.player.state.PlaylistStateStore;
import com.bitmovin.player.state.PlaylistStateStore_Factory;
import com.bitmovin.player.state.SourceStateReducer;
import com.bitmovin.player.state.SourceStateReducer_Factory;
import com.bitmovin.player.state.SourceStateStore;
import com.bitmovin.player.state.SourceStateStore_Factory;
import com.bitmovin.player.subtitle.SubtitleTrackController;
import com.bitmovin.player.subtitle.SubtitleTrackController_Factory;
import com.bitmovin.player.thumbnail3.AssetThumbnailSource;
import com.bitmovin.player.thumbnail.AssetThumbnailSource_Factory;
import com.bitmovin.player.thumbnail.ThumbnailCache;
import com.bitmovin.player.thumbnail.ThumbnailCache_Factory;
import com.bitmovin.player.thumbnail.ThumbnailSource;
import com.bitmovin.player.thumbnail.ThumbnailSource_Factory;
import com.bitmovin.player.time.TimeProvider;
import com.bitmovin.player.trackselection.TrackSelection;
import com.bitmovin.player.trackselection.TrackSelection_Factory_Factory;
import com.bitmovin.player.trackselection.TrackSelector;
import com.bitmovin.player.trackselection.TrackSelector_Factory;
import com.bitmovin.player.ads2.AdContainerHolder;
import com.bitmovin.player.ui.SurfaceManager;
import com.bitmovin.player.ui.SurfaceProvider;
import com.bitmovin.player.util.Clock;
import com.bitmovin.player.util.Clock_Factory;
import com.bitmovin.player.config.DefaultScopeProvider;
import com.bitmovin.player.util.DefaultScopeProvider_Factory;
import com.bitmovin.player.config.DeviceInfo;
import com.bitmovin.player.util.DeviceInfo_Factory;
import com.bitmovin.player.config.Schedule;
import com.bitmovin.player.util.ScheduleSet;
import com.bitmovin.player.util.TaskScheduler;
import com.bitmovin.player.util.TaskScheduler_Factory;
import com.bitmovin.player.util.TimestampConverter;
import com.bitmovin.player.util.TimestampConverter_Factory;
import com.bitmovin.player.quality.FrameRateMonitor;
import com.bitmovin.player.video.FrameRateMonitor_Factory;
import com.bitmovin.player.video.VideoCodecFilter;
import com.bitmovin.player.video.VideoCodecFilter_Factory;
import com.bitmovin.player.quality.VideoQualityController;
import com.bitmovin.player.video.VideoQualityController_Factory;
import com.bitmovin.player.video.VideoQualityListener;
import com.bitmovin.player.video.VideoQualityListener_Factory;
import com.bitmovin.player.video.VideoQualityService;
import com.bitmovin.player.video.VideoQualityService_Factory;
import com.bitmovin.player.quality2.VideoQualityTracker;
import com.bitmovin.player.video.VideoQualityTracker_Factory;
import com.bitmovin.player.vr.ObservableRenderer;
import com.bitmovin.player.vr.ObservableRenderer_Factory;
import com.bitmovin.player.vr.OrientationHandler;
import com.bitmovin.player.vr.OrientationHandler_Factory;
import com.bitmovin.player.vr.VrApiImpl;
import com.bitmovin.player.vr.VrApiImpl_Factory;
import com.bitmovin.player.thumbnail.ThumbnailTrackLoader;
import com.bitmovin.player.webvtt.ThumbnailTrackLoader_Factory;
import com.bitmovin.player.thumbnail.WebVttThumbnailParser;
import com.bitmovin.player.webvtt.WebVttThumbnailParser_Factory;
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;

import dagger.internal.DoubleCheck;
import com.bitmovin.player.factory.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Dependency graph for the player; playlist- and source-scoped subgraphs are built on top of it.
public final class PlayerComponent implements ContextualPlayerComponent {
    /**
     * Player-wide providers, each assigned once during construction by initialize. They are read
     * here and also, through the playerComponent reference, by every PlaylistComponentImpl and
     * SessionComponent built from this instance, so an object memoized in one of them is shared
     * across all playlists and sources of this player.
     */
    private Provider<VrRenderer> vrRendererProvider;
    private Provider<ObservableRenderer> observableRendererProvider;
    private Provider<VrApiImpl> vrApiProvider;
    private Provider<AdContainerHolder> adContainerHolderProvider;
    private Provider<CastSessionController> castSessionControllerProvider;
    private Provider<CastPlayer> castPlayerProvider;
    /**
     * Memoized root returned by getPlayer. Its factory receives sixteen of the providers in this
     * class, including the engine, state store, event emitter, ad source, VR API and both cast
     * providers.
     */
    private Provider<PlayerImpl> playerImpl;
    /**
     * Nothing at player level takes the clock, device info or task scheduler. Inside this class
     * they are consumed only by the playlist and source subgraphs, for example the live time-shift
     * controller, the frame-rate monitor and SourceBufferService.
     */
    private Provider<Clock> clockProvider;
    private Provider<DeviceInfo> deviceInfoProvider;
    private Provider<TaskScheduler> taskSchedulerProvider;
    /**
     * Read only by each source's AssetThumbnailSource.
     */
    private Provider<AssetManager> assetManagerProvider;
    /**
     * Read only by each source's ExtractorFactory. It wraps the same memoized AdSource that
     * PlayerImpl receives.
     */
    private Provider<AdsLoaderProvider> adsLoaderProvider;
    private Provider<PlayerConfig> playerConfigProvider;
    /**
     * Holds the Context given to createPlayer. The looper, environment, deficiency reporter,
     * engine, orientation sensor, device info and asset manager are derived from it, and inner
     * levels pass it on to DRM and data-source wiring.
     */
    private Provider<Context> contextProvider;
    private Provider<Looper> looperProvider;
    private Provider<Handler> handlerProvider;
    /**
     * One MainEventEmitter per player. Playlist services publish through it directly, and each
     * source wraps it together with its own EventFrameRegistry in a SourceEventEmitter.
     */
    private Provider<MainEventEmitter> eventEmitterProvider;
    private Provider<InMemoryStateStore> inMemoryStateStoreProvider;
    private Provider<PlayerStateReducer> playerStateReducerProvider;
    /**
     * Root of the state-store chain: each playlist's PlaylistStateStore is built on this provider,
     * and each source's SourceStateStore is built on that playlist store.
     */
    private Provider<PlayerStateStore> playerStateStoreProvider;
    private Provider<PlayerEnvironmentImpl> environmentProvider;
    private Provider<DeficiencyReporter> deficiencyReporterProvider;
    private Provider<TimeProvider> timeProvider;
    private Provider<StoreBufferApi> storeBufferApiProvider;
    private Provider<TrackSelection.Factory> trackSelectionFactoryProvider;
    private Provider<TrackSelector> trackSelectorProvider;
    private Provider<BufferLoadControl> loadControlProvider;
    private Provider<RendererReadingPeriodTracker> readingPeriodTrackerProvider;
    private Provider<ReadingPeriodCollector> readingPeriodCollectorProvider;
    private Provider<BandwidthMeter> bandwidthMeterProvider;
    /**
     * A single engine backs every playlist and source of this player, because inner components
     * pass this same memoized provider to nearly all of their services.
     */
    private Provider<ExoPlayerEngine> exoPlayerProvider;
    private Provider<AdLoader> adLoaderProvider;
    private Provider<AdSource> adSourceProvider;
    /**
     * One DefaultScopeProvider for the whole player. Every service at any level that takes
     * scopeProvider gets this same instance.
     */
    private Provider<DefaultScopeProvider> scopeProvider;
    private Provider<PlaybackStatusService> playbackStatusServiceProvider;
    private Provider<DrmSessionManagerCache> drmSessionManagerCacheProvider;
    private Provider<OrientationSensor> orientationSensorProvider;
    /**
     * Reference to this instance that createPlaylistBuilder hands on, so playlist components read
     * this component's provider fields rather than building their own.
     */
    private final PlayerComponent self = this;

    /**
     * Returns a new PlaylistBuilder on each call. The builder holds only this component, so
     * playlists made through different builders still share the same player-level singletons.
     */
    @Override
    public PlaylistComponent.PlaylistComponentFactory getPlaylistComponent() {
        return createPlaylistBuilder();
    }

    /**
     * The first call constructs PlayerImpl and whatever its factory asks of the providers passed
     * in. Because playerImpl is wrapped in DoubleCheck, every later call returns that same
     * instance.
     */
    @Override
    public Player getPlayer() {
        return playerImpl.get();
    }

    /**
     * Private, so instances come only from PlayerFactory.createPlayer, which rejects null
     * arguments first. All providers are assigned here, before any playlist builder can be
     * obtained from this component.
     */
    private PlayerComponent(ApplicationModule applicationModule, TimeModule timeModule, PlayerModule playerModule,
            CastModule castModule, Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder) {
        initialize(applicationModule, timeModule, playerModule, castModule, context, playerConfig, licenseKeyHolder);
    }

    /**
     * The returned factory holds no state. Each createPlayer call on it yields an independent
     * PlayerComponent with its own memoized singletons, so two players never share an engine or
     * state store.
     */
    public static ContextualPlayerComponent.ContextualPlayerFactory createFactory() {
        return new PlayerFactory();
    }

    /**
     * Passes self, so every playlist component built through this builder reads this exact graph's
     * provider fields.
     */
    public PlaylistPlayerComponent.PlaylistPlayerFactory createPlaylistBuilder() {
        return new PlaylistBuilder(self);
    }

    /**
     * Assigns every player-level provider field. Order matters: each create call receives the
     * provider objects as they are at that moment. A field must therefore be assigned above any
     * line that passes it; moving the handler line below the event emitter line, for example,
     * would hand MainEventEmitter_Factory a null provider.
     */
    private void initialize(ApplicationModule applicationModule, TimeModule timeModule, PlayerModule playerModule,
            CastModule castModule, Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder) {
        // The caller-supplied config and context enter the graph through InstanceFactory rather
        // than DoubleCheck, because they are given values and not objects a factory builds.
        playerConfigProvider = InstanceFactory.create(playerConfig);
        contextProvider = InstanceFactory.create(context);
        // The looper comes from the context through ApplicationModule, and the handler from that
        // looper. Both are memoized, so the engine, PlayerImpl and the quality managers all share
        // one handler.
        looperProvider = DoubleCheck.provider(
                ApplicationModule_ProvideLooperFactory.create(applicationModule, contextProvider));
        handlerProvider = DoubleCheck.provider(
                ApplicationModule_ProvideHandlerFactory.create(applicationModule, looperProvider));
        // Needs only the handler, so it is wired directly after it. Every later consumer of
        // eventEmitterProvider, in this and the inner components, receives this one memoized
        // emitter.
        eventEmitterProvider = DoubleCheck.provider(MainEventEmitter_Factory.create(handlerProvider));
        inMemoryStateStoreProvider = DoubleCheck.provider(InMemoryStateStore_Factory.create());
        // The player state reducer is derived from the player config alone and is built once per
        // component.
        playerStateReducerProvider = DoubleCheck.provider(ProvidePlayerStateReducerFactory.create(playerConfigProvider));
        // The raw (Provider) casts here and on later lines pass a provider whose declared element
        // type differs from the factory parameter's. With erasure nothing is checked at run time,
        // so a mismatched type would only fail where the object is used.
        playerStateStoreProvider = DoubleCheck.provider(PlayerStateStore_Factory.create(
                (Provider) inMemoryStateStoreProvider, (Provider) playerStateReducerProvider));
        // The environment combines context and player config. Many engine, playlist and source
        // services take it, among them VideoCodecFilter and LoadingConfig.
        environmentProvider = DoubleCheck.provider(
                PlayerEnvironmentImpl_Factory.create(contextProvider, playerConfigProvider));
        // Built from the context and the event emitter. Audio, video-quality, DRM, load-error and
        // thumbnail services at every level receive this same reporter.
        deficiencyReporterProvider = DoubleCheck.provider(
                DeficiencyReporter_Factory.create(contextProvider, (Provider) eventEmitterProvider));
        // Takes only the TimeModule, so no other provider here feeds it.
        timeProvider = DoubleCheck.provider(TimeModule_ProvideTimeProviderFactory.create(timeModule));
        // A buffer API on top of the player state store. Each playlist's PlaylistBufferApi wraps
        // this same instance together with its own source manager.
        storeBufferApiProvider = DoubleCheck.provider(StoreBufferApi_Factory.create((Provider) playerStateStoreProvider));
        // The track-selection factory is memoized on its own because the audio and video quality
        // managers take it directly, in addition to the TrackSelector built from it on the next
        // line.
        trackSelectionFactoryProvider = DoubleCheck.provider(TrackSelection_Factory_Factory.create());
        trackSelectorProvider = DoubleCheck.provider(TrackSelector_Factory.create(trackSelectionFactoryProvider));
        // One load control per player: the engine, every playlist's BufferSettingsService and
        // every source's BufferSettingsApplier all receive this instance, so buffer settings from
        // different levels meet in one object.
        loadControlProvider = DoubleCheck.provider(BufferLoadControl_Factory.create());
        // The tracker is wired before the collector that takes it, and the collector before the
        // engine that takes the collector.
        readingPeriodTrackerProvider = DoubleCheck.provider(RendererReadingPeriodTracker_Factory.create());
        readingPeriodCollectorProvider = DoubleCheck.provider(
                ReadingPeriodCollector_Factory.create(readingPeriodTrackerProvider));
        // One bandwidth meter is shared by the engine, every playlist's service bundle and every
        // source's DataSourceFactory.
        bandwidthMeterProvider = DoubleCheck.provider(BandwidthMeter_Factory.create());
        // Takes the handler, player state store, track selector, load control, reading-period
        // collector, bandwidth meter and environment, all assigned above. This is why those lines
        // come first.
        exoPlayerProvider = DoubleCheck.provider(ExoPlayerEngine_Factory.create(contextProvider, handlerProvider,
                (Provider) playerStateStoreProvider, trackSelectorProvider, loadControlProvider,
                readingPeriodCollectorProvider, (Provider) bandwidthMeterProvider, (Provider) environmentProvider));
        // The ad loader feeds AdSource, and that AdSource is later shared by PlayerImpl and
        // AdsLoaderProvider.
        adLoaderProvider = DoubleCheck.provider(AdLoader_Factory.create());
        adSourceProvider = DoubleCheck.provider(AdSource_Factory.create((Provider) eventEmitterProvider,
                (Provider) environmentProvider, (Provider) adLoaderProvider));
        scopeProvider = DoubleCheck.provider(DefaultScopeProvider_Factory.create());
        // Combines the scope provider, player state store, event emitter and engine, so it must
        // follow all four.
        playbackStatusServiceProvider = DoubleCheck.provider(PlaybackStatusService_Factory.create(scopeProvider,
                (Provider) playerStateStoreProvider, (Provider) eventEmitterProvider, (Provider) exoPlayerProvider));
        // One DRM session-manager cache per player. Each playlist's
        // EnvironmentBasedDrmSessionManagerProvider receives it, so the cache spans every playlist
        // this player creates.
        drmSessionManagerCacheProvider = DoubleCheck.provider(DrmSessionManagerCache_Factory.create());
        // Built from the context and the emitter. It is later shared by VrApiImpl and by each
        // playlist's OrientationHandler.
        orientationSensorProvider = DoubleCheck.provider(
                OrientationSensor_Factory.create(contextProvider, (Provider) eventEmitterProvider));
        // VR chain: renderer, then an observable wrapper around it, then VrApiImpl over emitter,
        // sensor and wrapper. The playlist OrientationHandler reads both the wrapper and the API
        // from here.
        vrRendererProvider = DoubleCheck.provider(ProvideVrRendererFactory.create());
        observableRendererProvider = DoubleCheck.provider(ObservableRenderer_Factory.create(vrRendererProvider));
        vrApiProvider = DoubleCheck.provider(VrApiImpl_Factory.create((Provider) eventEmitterProvider,
                (Provider) orientationSensorProvider, (Provider) observableRendererProvider));
        // The ad container holder and both cast providers come from module instances created fresh
        // in createPlayer.
        adContainerHolderProvider = DoubleCheck.provider(
                PlayerModule_ProvideAdContainerHolderFactory.create(playerModule));
        castSessionControllerProvider = DoubleCheck.provider(
                CastModule_ProvideCastSessionControllerFactory.create(castModule));
        castPlayerProvider = DoubleCheck.provider(CastModule_ProvideCastPlayerFactory.create(castModule));
        // Wired after all sixteen of its dependencies. Moving this line up would pass null for any
        // provider not yet assigned.
        playerImpl = DoubleCheck.provider(PlayerImpl_Factory.create(playerConfigProvider, handlerProvider,
                (Provider) eventEmitterProvider, (Provider) playerStateStoreProvider, (Provider) environmentProvider,
                (Provider) deficiencyReporterProvider, timeProvider, (Provider) storeBufferApiProvider,
                (Provider) exoPlayerProvider, (Provider) adSourceProvider, playbackStatusServiceProvider,
                drmSessionManagerCacheProvider, (Provider) vrApiProvider, adContainerHolderProvider,
                castSessionControllerProvider, (Provider) castPlayerProvider));
        // Nothing above depends on these five, so their position after PlayerImpl does not matter
        // here; they must still be assigned before the constructor returns, because inner
        // components read them.
        clockProvider = DoubleCheck.provider(Clock_Factory.create());
        deviceInfoProvider = DoubleCheck.provider(DeviceInfo_Factory.create(contextProvider));
        taskSchedulerProvider = DoubleCheck.provider(TaskScheduler_Factory.create());
        // Derived from the context through ApplicationModule and memoized, so every source's
        // AssetThumbnailSource uses the same AssetManager.
        assetManagerProvider = DoubleCheck.provider(
                ApplicationModule_ProvideAssetManagerFactory.create(applicationModule, contextProvider));
        // Wraps the memoized AdSource built above, which ties ad handling in each source's
        // extractor factory to the player's ad source.
        adsLoaderProvider = DoubleCheck.provider(AdsLoaderProvider_Factory.create((Provider) adSourceProvider));
    }

    // Playlist-scoped subgraph, created per playlist configuration.
    private static final class PlaylistComponentImpl implements PlaylistPlayerComponent {
        /**
         * Playlist-level providers, assigned once in initialize. SessionComponent reads
         * playlistStateStoreProvider, sourceManagerProvider, timeServiceProvider,
         * timestampConverterProvider and castSourceHandlerProvider straight from these fields.
         */
        private Provider<PlaylistServiceBundle> playlistServiceBundleProvider;
        private Provider<PlaybackGraph> playbackGraphProvider;
        private Provider<PlaylistService> playlistServiceProvider;
        private Provider<SeekService> seekServiceProvider;
        private Provider<RemoteTimeService> remoteTimeServiceProvider;
        /**
         * A second PlaylistControl beside playlistControlProvider. PlaylistControlSelector
         * receives both, together with the local and remote time services.
         */
        private Provider<PlaylistControl> remotePlaylistControlProvider;
        private Provider<PlaylistControlSelector> playlistControlSelectorProvider;
        private Provider<PlaybackStateService> playbackStateServiceProvider;
        private Provider<PlaylistBufferApi> bufferApiProvider;
        private Provider<BufferSettingsService> bufferSettingsServiceProvider;
        private Provider<MetadataService> metadataServiceProvider;
        private Provider<LoadingService> loadingServiceProvider;
        private Provider<RemoteSourceService> remoteSourceServiceProvider;
        private Provider<CastMediaLoader> castMediaLoaderProvider;
        /**
         * Memoized DefaultPlayerApi returned by getAnalyticsProvider. It depends on almost every
         * other provider of this playlist.
         */
        private Provider<DefaultPlayerApi> playerApiProvider;
        private Provider<CastSourceHandler> castSourceHandlerProvider;
        private Provider<TimestampConverter> timestampConverterProvider;
        private Provider<PlaylistConfig> playlistConfigProvider;
        private Provider<PlaylistStateReducer> playlistStateReducerProvider;
        private Provider<PlaylistStateStore> playlistStateStoreProvider;
        private Provider<DefaultSourceRegistry> sourceRegistryProvider;
        private Provider<SourceManager> sourceManagerProvider;
        private Provider<PlaybackPositionProvider> playbackPositionProvider;
        private Provider<BufferSufficiency> bufferSufficiencyProvider;
        private Provider<LiveTimeShiftController> liveTimeShiftControllerProvider;
        private Provider<TimeService> timeServiceProvider;
        private Provider<PlaybackStateObserver> playbackStateObserverProvider;
        private Provider<PlaylistTransitionService> playlistTransitionServiceProvider;
        private Provider<DefaultPlaylistController> playlistControllerProvider;
        private Provider<PlaylistControl> playlistControlProvider;
        private Provider<AudioQualityManager> audioQualityManagerProvider;
        private Provider<DefaultAudioController> audioControllerProvider;
        private Provider<SubtitleTrackController> subtitleTrackControllerProvider;
        private Provider<VideoQualityController> videoQualityControllerProvider;
        private Provider<SurfaceManager> surfaceManagerProvider;
        /**
         * Unlike its neighbours this provider is not wrapped in DoubleCheck, so every get() goes
         * straight to the ConfigModule factory instead of reusing a stored result.
         */
        private Provider<SurfaceProvider> surfaceProvider;
        private Provider<FrameRateMonitor> frameRateMonitorProvider;
        private Provider<TimeServiceLowLatencyApi> lowLatencyApiProvider;
        private Provider<OrientationHandler> orientationHandlerProvider;
        private Provider<ServicePlaylist> servicePlaylistProvider;
        private Provider<EnvironmentBasedDrmSessionManagerProvider> drmSessionManagerProvider;
        /**
         * Passed to each SessionComponentFactory so sessions read this playlist's fields.
         */
        private final PlaylistComponentImpl self = this;
        /**
         * The outer graph. Its provider fields are read directly during initialize, which is how
         * all playlists of one player share the engine, emitter and load control.
         */
        private final PlayerComponent playerComponent;

        /**
         * Called only by PlaylistBuilder after it has checked playlistConfig for null. The field
         * must be set before initialize, because initialize reads playerComponent throughout.
         */
        private PlaylistComponentImpl(PlayerComponent playerComponent, GraphModule graphModule,
                ConfigModule configModule, ComponentModule componentModule, PlaylistConfig playlistConfig) {
            this.playerComponent = playerComponent;
            initialize(graphModule, configModule, componentModule, playlistConfig);
        }

        /**
         * Wires the playlist graph in dependency order, mixing its own providers with the outer
         * component's already-assigned fields. As at player level, a provider must be assigned
         * above any create call that receives it.
         */
        private void initialize(GraphModule graphModule, ConfigModule configModule, ComponentModule componentModule,
                PlaylistConfig playlistConfig) {
            // The PlaylistConfig becomes a provider, so the reducer, source registry and
            // DefaultPlayerApi each read the same config.
            playlistConfigProvider = InstanceFactory.create(playlistConfig);
            // The playlist reducer takes both the player config and the playlist config. The store
            // below layers it on the shared player state store, so each playlist gets its own
            // store over one root.
            playlistStateReducerProvider = DoubleCheck.provider(ProvidePlaylistStateReducerFactory.create(
                    playerComponent.playerConfigProvider, playlistConfigProvider));
            playlistStateStoreProvider = DoubleCheck.provider(PlaylistStateStore_Factory.create(
                    playerComponent.playerStateStoreProvider, playlistStateReducerProvider));
            // The source registry takes the player emitter, this playlist's store and its config.
            // getSourceProvider returns this memoized instance.
            sourceRegistryProvider = DoubleCheck.provider(DefaultSourceRegistry_Factory.create(
                    playerComponent.eventEmitterProvider, (Provider) playlistStateStoreProvider,
                    playlistConfigProvider));
            // The source manager reads the playlist store and the registry. Most playlist services
            // and several source services take it, so it is wired early.
            sourceManagerProvider = DoubleCheck.provider(SourceManager_Factory.create(
                    (Provider) playlistStateStoreProvider, (Provider) sourceRegistryProvider));
            // Playback position combines playlist state, the source manager and the shared engine.
            // TimeService, PlaybackStateObserver, the transition service, the controller,
            // SeekService and the service bundle all take it.
            playbackPositionProvider = DoubleCheck.provider(PlaybackPositionProvider_Factory.create(
                    (Provider) playlistStateStoreProvider, (Provider) sourceManagerProvider,
                    playerComponent.exoPlayerProvider));
            bufferSufficiencyProvider = DoubleCheck.provider(
                    BufferSufficiency_Factory.create((Provider) sourceManagerProvider));
            // Reads the player-level clock, scope and config alongside this playlist's store and
            // the engine.
            liveTimeShiftControllerProvider = DoubleCheck.provider(LiveTimeShiftController_Factory.create(
                    (Provider) playlistStateStoreProvider, playerComponent.exoPlayerProvider,
                    playerComponent.clockProvider, playerComponent.scopeProvider,
                    playerComponent.playerConfigProvider));
            // Takes position, buffer sufficiency and the live time-shift controller, all wired
            // just above. Many later services take this TimeService, as do each source's
            // BufferSettingsApplier and the low-latency API.
            timeServiceProvider = DoubleCheck.provider(TimeService_Factory.create(playerComponent.scopeProvider,
                    (Provider) playlistStateStoreProvider, playerComponent.eventEmitterProvider,
                    playerComponent.environmentProvider, (Provider) playbackPositionProvider,
                    bufferSufficiencyProvider, playerComponent.exoPlayerProvider, playerComponent.clockProvider,
                    (Provider) liveTimeShiftControllerProvider));
            // Observes playlist state through the player scope and emits through the player
            // emitter; the service bundle receives it.
            playbackStateObserverProvider = DoubleCheck.provider(PlaybackStateObserver_Factory.create(
                    playerComponent.scopeProvider, (Provider) playlistStateStoreProvider,
                    playerComponent.playerConfigProvider, playerComponent.eventEmitterProvider,
                    (Provider) playbackPositionProvider));
            // Transitions need the store, the source manager, time and position, so this line
            // follows all of them and precedes the controller that takes it.
            playlistTransitionServiceProvider = DoubleCheck.provider(PlaylistTransitionService_Factory.create(
                    (Provider) playlistStateStoreProvider, (Provider) sourceManagerProvider,
                    (Provider) timeServiceProvider, (Provider) playbackPositionProvider));
            // Takes ten providers, the last of which, the transition service, is wired on the
            // previous line.
            playlistControllerProvider = DoubleCheck.provider(DefaultPlaylistController_Factory.create(
                    playerComponent.scopeProvider, (Provider) playlistStateStoreProvider,
                    playerComponent.eventEmitterProvider, playerComponent.environmentProvider,
                    playerComponent.deficiencyReporterProvider, (Provider) timeServiceProvider,
                    playerComponent.exoPlayerProvider, (Provider) sourceManagerProvider,
                    (Provider) playbackPositionProvider, (Provider) playlistTransitionServiceProvider));
            // The local PlaylistControl is derived from the controller and the time service. Both
            // ServicePlaylist and PlaylistControlSelector take it.
            playlistControlProvider = DoubleCheck.provider(ProvidePlaylistControlFactory.create(
                    playlistControllerProvider, (Provider) timeServiceProvider));
            // The audio quality manager is built before DefaultAudioController because the
            // controller takes it as a dependency.
            audioQualityManagerProvider = DoubleCheck.provider(AudioQualityManager_Factory.create(
                    playerComponent.eventEmitterProvider, (Provider) sourceManagerProvider,
                    playerComponent.deficiencyReporterProvider, playerComponent.environmentProvider,
                    playerComponent.exoPlayerProvider, playerComponent.trackSelectorProvider,
                    playerComponent.trackSelectionFactoryProvider, playerComponent.handlerProvider));
            // Subtitles depend on this audio controller, so the order audio quality, audio,
            // subtitles must be kept.
            audioControllerProvider = DoubleCheck.provider(DefaultAudioController_Factory.create(
                    playerComponent.eventEmitterProvider, (Provider) sourceManagerProvider,
                    playerComponent.deficiencyReporterProvider, playerComponent.environmentProvider,
                    (Provider) timeServiceProvider, (Provider) audioQualityManagerProvider,
                    playerComponent.exoPlayerProvider, playerComponent.trackSelectorProvider));
            subtitleTrackControllerProvider = DoubleCheck.provider(SubtitleTrackController_Factory.create(
                    playerComponent.eventEmitterProvider, (Provider) sourceManagerProvider,
                    playerComponent.environmentProvider, (Provider) timeServiceProvider,
                    (Provider) audioControllerProvider, playerComponent.exoPlayerProvider,
                    playerComponent.trackSelectorProvider));
            // Takes the handler and the track-selection factory directly from the player
            // component, as the audio quality manager does.
            videoQualityControllerProvider = DoubleCheck.provider(VideoQualityController_Factory.create(
                    playerComponent.eventEmitterProvider, playerComponent.deviceInfoProvider,
                    (Provider) sourceManagerProvider, playerComponent.deficiencyReporterProvider,
                    playerComponent.environmentProvider, playerComponent.exoPlayerProvider,
                    playerComponent.trackSelectorProvider, playerComponent.trackSelectionFactoryProvider,
                    playerComponent.handlerProvider));
            // The surface manager is memoized per playlist, while the surface provider on the next
            // line is not.
            surfaceManagerProvider = DoubleCheck.provider(ConfigModule_ProvideSurfaceManagerFactory.create(configModule));
            surfaceProvider = ConfigModule_ProvideSurfaceProviderFactory.create(configModule);
            // Samples the shared engine against the shared clock; both come from the player
            // component.
            frameRateMonitorProvider = DoubleCheck.provider(FrameRateMonitor_Factory.create(
                    playerComponent.exoPlayerProvider, playerComponent.clockProvider));
            // A low-latency API backed solely by this playlist's TimeService.
            lowLatencyApiProvider = DoubleCheck.provider(
                    TimeServiceLowLatencyApi_Factory.create((Provider) timeServiceProvider));
            // Combines this playlist's source manager with the player's orientation sensor, VR API
            // and observable renderer, so VR orientation is handled per playlist over shared VR
            // objects.
            orientationHandlerProvider = DoubleCheck.provider(OrientationHandler_Factory.create(
                    playerComponent.eventEmitterProvider, (Provider) sourceManagerProvider,
                    playerComponent.orientationSensorProvider, playerComponent.vrApiProvider,
                    playerComponent.observableRendererProvider));
            // Built from the source manager and the local PlaylistControl, not the remote one.
            servicePlaylistProvider = DoubleCheck.provider(ServicePlaylist_Factory.create(
                    (Provider) sourceManagerProvider, playlistControlProvider));
            // Built per playlist over the player-wide DRM cache, deficiency reporter, context and
            // environment.
            drmSessionManagerProvider = DoubleCheck.provider(EnvironmentBasedDrmSessionManagerProvider_Factory.create(
                    playerComponent.drmSessionManagerCacheProvider, playerComponent.deficiencyReporterProvider,
                    playerComponent.contextProvider, playerComponent.environmentProvider));
            // Takes twenty-three providers, mixing this playlist's services with player-wide ones
            // such as the VR API, track selector and bandwidth meter. DefaultPlayerApi later
            // receives this bundle as a single provider.
            playlistServiceBundleProvider = DoubleCheck.provider(PlaylistServiceBundle_Factory.create(
                    (Provider) playlistStateStoreProvider, playerComponent.eventEmitterProvider,
                    playerComponent.environmentProvider, playerComponent.deficiencyReporterProvider,
                    (Provider) timeServiceProvider, (Provider) playbackPositionProvider,
                    playbackStateObserverProvider, playlistControlProvider,
                    (Provider) subtitleTrackControllerProvider, (Provider) audioControllerProvider,
                    (Provider) videoQualityControllerProvider, (Provider) audioQualityManagerProvider,
                    surfaceManagerProvider, surfaceProvider, (Provider) frameRateMonitorProvider,
                    (Provider) lowLatencyApiProvider, (Provider) orientationHandlerProvider,
                    playerComponent.vrApiProvider, (Provider) servicePlaylistProvider,
                    playerComponent.trackSelectorProvider, playerComponent.bandwidthMeterProvider,
                    (Provider) drmSessionManagerProvider, playerComponent.exoPlayerProvider));
            // The PlaybackGraph comes from a GraphModule created new for each playlist in
            // PlaylistBuilder.
            playbackGraphProvider = DoubleCheck.provider(GraphModule_ProvidePlaybackGraphFactory.create(graphModule));
            playlistServiceProvider = DoubleCheck.provider(PlaylistService_Factory.create(
                    (Provider) playlistStateStoreProvider, playerComponent.exoPlayerProvider,
                    playerComponent.eventEmitterProvider, (Provider) sourceManagerProvider));
            seekServiceProvider = DoubleCheck.provider(SeekService_Factory.create(
                    (Provider) playlistStateStoreProvider, playerComponent.eventEmitterProvider,
                    playerComponent.exoPlayerProvider, (Provider) playbackPositionProvider));
            // The remote time service and remote playlist control come straight from
            // ComponentModule without DoubleCheck, so each get() goes to the module factory.
            remoteTimeServiceProvider = ComponentModule_ProvideRemoteTimeServiceFactory.create(componentModule);
            remotePlaylistControlProvider = ComponentModule_ProvideRemotePlaylistControlFactory.create(componentModule);
            // Receives both local and remote time services and playlist controls, plus scope,
            // store and emitter.
            playlistControlSelectorProvider = DoubleCheck.provider(PlaylistControlSelector_Factory.create(
                    playerComponent.scopeProvider, (Provider) playlistStateStoreProvider,
                    playerComponent.eventEmitterProvider, (Provider) timeServiceProvider, remoteTimeServiceProvider,
                    playlistControlProvider, remotePlaylistControlProvider));
            playbackStateServiceProvider = DoubleCheck.provider(PlaybackStateService_Factory.create(
                    playerComponent.scopeProvider, (Provider) playlistStateStoreProvider,
                    playerComponent.eventEmitterProvider, (Provider) sourceManagerProvider,
                    playerComponent.exoPlayerProvider));
            // Combines this playlist's source manager with the player-wide StoreBufferApi.
            bufferApiProvider = DoubleCheck.provider(PlaylistBufferApi_Factory.create(
                    (Provider) sourceManagerProvider, playerComponent.storeBufferApiProvider));
            // Applies playlist buffer state to the shared BufferLoadControl, using the player
            // scope.
            bufferSettingsServiceProvider = DoubleCheck.provider(BufferSettingsService_Factory.create(
                    playerComponent.scopeProvider, (Provider) playlistStateStoreProvider,
                    playerComponent.loadControlProvider));
            // Metadata handling reads the store, source manager, engine and time service of this
            // playlist.
            metadataServiceProvider = DoubleCheck.provider(MetadataService_Factory.create(
                    playerComponent.scopeProvider, (Provider) playlistStateStoreProvider,
                    playerComponent.eventEmitterProvider, (Provider) sourceManagerProvider,
                    playerComponent.exoPlayerProvider, (Provider) timeServiceProvider));
            loadingServiceProvider = DoubleCheck.provider(LoadingService_Factory.create(
                    (Provider) playlistStateStoreProvider, (Provider) sourceManagerProvider,
                    playerComponent.exoPlayerProvider));
            // Remote source service and cast media loader also come unmemoized from
            // ComponentModule; DefaultPlayerApi takes both.
            remoteSourceServiceProvider = ComponentModule_ProvideRemoteSourceServiceFactory.create(componentModule);
            castMediaLoaderProvider = ComponentModule_ProvideCastMediaLoaderFactory.create(componentModule);
            // Takes eighteen providers, among them the player-wide cast player. Every provider it
            // names must be assigned above, so this line stays near the end of initialize.
            playerApiProvider = DoubleCheck.provider(DefaultPlayerApi_Factory.create(playlistConfigProvider,
                    (Provider) playlistStateStoreProvider, playerComponent.eventEmitterProvider,
                    (Provider) sourceRegistryProvider, (Provider) sourceManagerProvider,
                    playlistServiceBundleProvider, playbackGraphProvider, (Provider) playlistServiceProvider,
                    seekServiceProvider, playlistControlSelectorProvider, playbackStateServiceProvider,
                    (Provider) bufferApiProvider, bufferSettingsServiceProvider, (Provider) metadataServiceProvider,
                    loadingServiceProvider, playerComponent.castPlayerProvider, remoteSourceServiceProvider,
                    castMediaLoaderProvider));
            // Not used by any provider of this playlist; only each SessionComponent's SourceBundle
            // reads it. It is not memoized, so each get() goes to ComponentModule.
            castSourceHandlerProvider = ComponentModule_ProvideCastSourceHandlerFactory.create(componentModule);
            // One converter per playlist, shared by every source's image track loader, thumbnail
            // source and event-stream timestamp resolver.
            timestampConverterProvider = DoubleCheck.provider(TimestampConverter_Factory.create());
        }

        /**
         * Returns the memoized DefaultSourceRegistry, which is the same instance that
         * DefaultPlayerApi received.
         */
        @Override
        public SourceRegistry getSourceProvider() {
            return sourceRegistryProvider.get();
        }

        /**
         * Returns the memoized DefaultPlayerApi; the first call builds it together with its
         * eighteen dependencies.
         */
        @Override
        public PlayerApi getAnalyticsProvider() {
            return playerApiProvider.get();
        }

        /**
         * Returns a new SessionComponentFactory bound to this playlist and its player. Sources
         * created through any such factory share this playlist's store and source manager.
         */
        @Override
        public SourceComponent.SourceComponentFactory getTrackSelectorProvider() {
            return new SessionComponentFactory(playerComponent, self);
        }
    }

    // Source-scoped subgraph, created per source within a playlist.
    private static final class SessionComponent implements SourceComponent {
        /**
         * Source-level providers, all assigned in initialize for one source id. Apart from the id
         * and registry, every object here is built at most once per SessionComponent.
         */
        private Provider<ScheduleSet<MetadataEvent>> scheduleSetProvider;
        private Provider<DataSourceFactory> dataSourceFactoryProvider;
        private Provider<ExtractorFactory> extractorFactoryProvider;
        private Provider<LoadErrorPolicy> loadErrorPolicyProvider;
        private Provider<SourceConfigService> sourceConfigServiceProvider;
        private Provider<MediaSourceBuilder> mediaSourceBuilderProvider;
        private Provider<VideoQualityListener> videoQualityListenerProvider;
        private Provider<DateRangeHandler> dateRangeHandlerProvider;
        private Provider<ScteHandler> scteHandlerProvider;
        private Provider<EventStreamTimestampResolver> eventStreamTimestampResolverProvider;
        private Provider<EventMessageDecoder> eventMessageDecoderProvider;
        private Provider<EventStreamParser> eventStreamParserProvider;
        private Provider<EventStreamHandler> eventStreamHandlerProvider;
        private Provider<SourceTimelineService> sourceTimelineServiceProvider;
        private Provider<SourceDrmService> sourceDrmServiceProvider;
        private Provider<BufferSettingsApplier> bufferSettingsApplierProvider;
        private Provider<SourceBufferController> sourceBufferControllerProvider;
        private Provider<SourceBundle> sourceBundleProvider;
        /**
         * Holds the source id given to createSession. Most source services take it as their first
         * argument, so each is tied to exactly one source.
         */
        private Provider<String> sourceIdProvider;
        private Provider<SourceStateReducer> sourceStateReducerProvider;
        private Provider<SourceStateStore> sourceStateStoreProvider;
        /**
         * The caller-supplied registry; the SourceEventEmitter below combines it with the player
         * emitter.
         */
        private Provider<EventFrameRegistry> eventFrameRegistryProvider;
        private Provider<SourceEventEmitter> sourceEventEmitterProvider;
        private Provider<DurationProvider> durationProvider;
        private Provider<SourceLifecycleHandler> sourceLifecycleHandlerProvider;
        private Provider<VideoCodecFilter> videoCodecFilterProvider;
        private Provider<VideoQualityTracker> videoQualityTrackerProvider;
        private Provider<VideoQualityService> videoQualityServiceProvider;
        private Provider<LoadingConfig> loadingConfigProvider;
        private Provider<BufferLevelProvider> bufferLevelProvider;
        private Provider<SourceBufferService> sourceBufferServiceProvider;
        private Provider<SourceLoader> sourceLoaderProvider;
        private Provider<ThumbnailCache> thumbnailCacheProvider;
        private Provider<AssetThumbnailSource> assetThumbnailSourceProvider;
        private Provider<WebvttDecoder> webvttDecoderProvider;
        private Provider<WebVttThumbnailParser> webVttThumbnailParserProvider;
        private Provider<ThumbnailTrackLoader> thumbnailTrackLoaderProvider;
        private Provider<ImageTrackLoader> imageTrackLoaderProvider;
        private Provider<ThumbnailSource> thumbnailSourceProvider;
        /**
         * Three separate schedules, one each for SCTE, event-stream and date-range metadata. Each
         * handler gets its own schedule, and the schedule set on the aggregate provider groups all
         * three.
         */
        private Provider<Schedule<MetadataEvent>> scteScheduleProvider;
        private Provider<Schedule<MetadataEvent>> eventStreamScheduleProvider;
        private Provider<Schedule<MetadataEvent>> dateRangeScheduleProvider;
        private final PlayerComponent playerComponent;
        private final PlaylistComponentImpl playlistComponent;

        /**
         * Wires one source's graph from the id and registry. Order follows dependencies: state
         * store and emitter first, then duration, buffering and loading, then thumbnails, metadata
         * and media building, with SourceBundle last because it takes seventeen of the providers
         * above.
         */
        private void initialize(String sourceUid, EventFrameRegistry eventFrameRegistry) {
            // The reducer is keyed by the source id and stacked on this playlist's state store.
            // Two sessions created with ids a and b thus get two separate SourceStateStore
            // instances over one playlist store.
            sourceIdProvider = InstanceFactory.create(sourceUid);
            sourceStateReducerProvider = DoubleCheck.provider(SourceStateReducer_Factory.create(sourceIdProvider));
            sourceStateStoreProvider = DoubleCheck.provider(SourceStateStore_Factory.create(
                    playlistComponent.playlistStateStoreProvider, sourceStateReducerProvider));
            eventFrameRegistryProvider = InstanceFactory.create(eventFrameRegistry);
            // Each source gets its own emitter, combining its EventFrameRegistry with the single
            // player-level MainEventEmitter.
            sourceEventEmitterProvider = DoubleCheck.provider(ProvideSourceEventEmitterFactory.create(
                    eventFrameRegistryProvider, playerComponent.eventEmitterProvider));
            // Duration is tracked per source from the id, the source emitter and the shared
            // engine; BufferLevelProvider and SourceBundle take it.
            durationProvider = DoubleCheck.provider(DurationProvider_Factory.create(sourceIdProvider,
                    (Provider) sourceEventEmitterProvider, playerComponent.exoPlayerProvider));
            // Takes this playlist's source manager as well as source-level state and events.
            sourceLifecycleHandlerProvider = DoubleCheck.provider(SourceLifecycleHandler_Factory.create(
                    sourceIdProvider, sourceEventEmitterProvider, (Provider) sourceStateStoreProvider,
                    playlistComponent.sourceManagerProvider));
            // The codec filter reads only the player environment. VideoQualityTracker takes it,
            // and the tracker in turn feeds VideoQualityService.
            videoCodecFilterProvider = DoubleCheck.provider(
                    VideoCodecFilter_Factory.create(playerComponent.environmentProvider));
            videoQualityTrackerProvider = DoubleCheck.provider(VideoQualityTracker_Factory.create(sourceIdProvider,
                    playerComponent.deficiencyReporterProvider, (Provider) videoCodecFilterProvider,
                    playlistComponent.sourceManagerProvider));
            videoQualityServiceProvider = DoubleCheck.provider(VideoQualityService_Factory.create(sourceIdProvider,
                    (Provider) sourceStateStoreProvider, (Provider) videoQualityTrackerProvider,
                    playerComponent.trackSelectorProvider, playerComponent.exoPlayerProvider));
            // LoadingConfig is derived from the player environment. BufferLevelProvider,
            // ExtractorFactory and SourceBundle all read this one memoized instance.
            loadingConfigProvider = DoubleCheck.provider(LoadingConfig_Factory.create(playerComponent.environmentProvider));
            bufferLevelProvider = DoubleCheck.provider(BufferLevelProvider_Factory.create(sourceIdProvider,
                    (Provider) durationProvider, (Provider) loadingConfigProvider, playerComponent.exoPlayerProvider));
            // Uses the player-wide task scheduler, which nothing else in this class takes.
            sourceBufferServiceProvider = DoubleCheck.provider(SourceBufferService_Factory.create(sourceIdProvider,
                    (Provider) sourceStateStoreProvider, playerComponent.scopeProvider, (Provider) bufferLevelProvider,
                    playerComponent.exoPlayerProvider, playerComponent.taskSchedulerProvider));
            // The loader takes the lifecycle handler, video quality service and source buffer
            // service, so all three are wired above it.
            sourceLoaderProvider = DoubleCheck.provider(SourceLoader_Factory.create(sourceIdProvider,
                    playerComponent.scopeProvider, (Provider) sourceStateStoreProvider,
                    playerComponent.exoPlayerProvider, (Provider) sourceLifecycleHandlerProvider,
                    (Provider) videoQualityServiceProvider, (Provider) sourceBufferServiceProvider));
            // Each source has its own thumbnail cache, so cached thumbnails do not carry across
            // sources.
            thumbnailCacheProvider = DoubleCheck.provider(ThumbnailCache_Factory.create());
            // Reads the player's AssetManager. Both the thumbnail-track and image-track loaders
            // take this source.
            assetThumbnailSourceProvider = DoubleCheck.provider(AssetThumbnailSource_Factory.create(
                    playerComponent.assetManagerProvider, playerComponent.scopeProvider));
            // A WebvttDecoder from the ExoPlayer library feeds the WebVTT thumbnail parser.
            webvttDecoderProvider = DoubleCheck.provider(ProvideWebvttDecoderFactory.create());
            webVttThumbnailParserProvider = DoubleCheck.provider(
                    WebVttThumbnailParser_Factory.create(webvttDecoderProvider));
            thumbnailTrackLoaderProvider = DoubleCheck.provider(ThumbnailTrackLoader_Factory.create(
                    (Provider) assetThumbnailSourceProvider, (Provider) webVttThumbnailParserProvider,
                    playerComponent.deficiencyReporterProvider));
            imageTrackLoaderProvider = DoubleCheck.provider(ImageTrackLoader_Factory.create(
                    playerComponent.scopeProvider, (Provider) assetThumbnailSourceProvider,
                    playerComponent.deficiencyReporterProvider, playlistComponent.timestampConverterProvider));
            // Combines both track loaders, the cache, the playlist timestamp converter and
            // player-wide device info.
            thumbnailSourceProvider = DoubleCheck.provider(ThumbnailSource_Factory.create(sourceIdProvider,
                    playerComponent.scopeProvider, (Provider) sourceStateStoreProvider,
                    playlistComponent.sourceManagerProvider, playerComponent.exoPlayerProvider,
                    playerComponent.deviceInfoProvider, playerComponent.deficiencyReporterProvider,
                    (Provider) thumbnailCacheProvider, thumbnailTrackLoaderProvider, imageTrackLoaderProvider,
                    playlistComponent.timestampConverterProvider));
            scteScheduleProvider = DoubleCheck.provider(ProvideScteScheduleFactory.create());
            eventStreamScheduleProvider = DoubleCheck.provider(ProvideEventStreamScheduleFactory.create());
            dateRangeScheduleProvider = DoubleCheck.provider(ProvideDateRangeScheduleFactory.create());
            // The set groups the three schedules wired just above, so they must exist first. The
            // date-range one needs a raw cast to fit the factory parameter.
            scheduleSetProvider = DoubleCheck.provider(ProvideScheduleSetFactory.create(scteScheduleProvider,
                    eventStreamScheduleProvider, (Provider) dateRangeScheduleProvider));
            // Data sources come from the context, environment and shared bandwidth meter.
            // ExtractorFactory adds the ads loader and LoadingConfig.
            dataSourceFactoryProvider = DoubleCheck.provider(DataSourceFactory_Factory.create(
                    playerComponent.contextProvider, playerComponent.environmentProvider,
                    playerComponent.bandwidthMeterProvider));
            extractorFactoryProvider = DoubleCheck.provider(ExtractorFactory_Factory.create(
                    playerComponent.environmentProvider, playerComponent.adsLoaderProvider, loadingConfigProvider));
            loadErrorPolicyProvider = DoubleCheck.provider(
                    LoadErrorPolicy_Factory.create(playerComponent.deficiencyReporterProvider));
            // Source config takes state and the source emitter. Both MediaSourceBuilder and
            // SourceBundle receive this instance.
            sourceConfigServiceProvider = DoubleCheck.provider(SourceConfigService_Factory.create(sourceIdProvider,
                    (Provider) sourceStateStoreProvider, sourceEventEmitterProvider));
            // The media source builder gathers handler, source manager, reporter, loader,
            // data-source factory, extractor factory, load-error policy and source config, so it
            // comes after all of them.
            mediaSourceBuilderProvider = DoubleCheck.provider(MediaSourceBuilder_Factory.create(sourceIdProvider,
                    playerComponent.handlerProvider, playlistComponent.sourceManagerProvider,
                    playerComponent.deficiencyReporterProvider, (Provider) sourceLoaderProvider,
                    (Provider) dataSourceFactoryProvider, (Provider) extractorFactoryProvider,
                    (Provider) loadErrorPolicyProvider, sourceConfigServiceProvider));
            videoQualityListenerProvider = DoubleCheck.provider(VideoQualityListener_Factory.create(
                    playerComponent.scopeProvider, (Provider) sourceStateStoreProvider, sourceEventEmitterProvider));
            // The date-range, SCTE and event-stream handlers each receive the matching schedule
            // built earlier, not the schedule set.
            dateRangeHandlerProvider = DoubleCheck.provider(DateRangeHandler_Factory.create(
                    playerComponent.scopeProvider, sourceIdProvider, (Provider) sourceStateStoreProvider,
                    sourceEventEmitterProvider, playerComponent.exoPlayerProvider, dateRangeScheduleProvider));
            scteHandlerProvider = DoubleCheck.provider(ScteHandler_Factory.create(sourceIdProvider,
                    playerComponent.scopeProvider, (Provider) sourceStateStoreProvider, sourceEventEmitterProvider,
                    playerComponent.exoPlayerProvider, scteScheduleProvider));
            // Resolves event-stream timestamps with the playlist's shared converter; the parser
            // below takes it together with the message decoder.
            eventStreamTimestampResolverProvider = DoubleCheck.provider(
                    EventStreamTimestampResolver_Factory.create(playlistComponent.timestampConverterProvider));
            eventMessageDecoderProvider = DoubleCheck.provider(EventMessageDecoder_Factory.create());
            eventStreamParserProvider = DoubleCheck.provider(EventStreamParser_Factory.create(
                    (Provider) eventStreamTimestampResolverProvider, (Provider) eventMessageDecoderProvider));
            // Takes the event-stream schedule and parser plus the deficiency reporter;
            // SourceBundle receives it.
            eventStreamHandlerProvider = DoubleCheck.provider(EventStreamHandler_Factory.create(sourceIdProvider,
                    playerComponent.scopeProvider, (Provider) sourceStateStoreProvider, sourceEventEmitterProvider,
                    playerComponent.exoPlayerProvider, eventStreamScheduleProvider,
                    (Provider) eventStreamParserProvider, playerComponent.deficiencyReporterProvider));
            sourceTimelineServiceProvider = DoubleCheck.provider(SourceTimelineService_Factory.create(
                    sourceIdProvider, (Provider) sourceStateStoreProvider, playerComponent.exoPlayerProvider));
            // DRM handling per source takes scope, state, the source emitter and the engine.
            sourceDrmServiceProvider = DoubleCheck.provider(SourceDrmService_Factory.create(sourceIdProvider,
                    playerComponent.scopeProvider, (Provider) sourceStateStoreProvider, sourceEventEmitterProvider,
                    playerComponent.exoPlayerProvider));
            // Applies source buffer settings using the playlist TimeService and the player-wide
            // BufferLoadControl.
            bufferSettingsApplierProvider = DoubleCheck.provider(BufferSettingsApplier_Factory.create(
                    sourceIdProvider, (Provider) sourceStateStoreProvider, playlistComponent.timeServiceProvider,
                    playerComponent.loadControlProvider));
            // The controller is built over the applier wired just above.
            sourceBufferControllerProvider = DoubleCheck.provider(SourceBufferController_Factory.create(
                    (Provider) sourceStateStoreProvider, (Provider) bufferSettingsApplierProvider));
            // The last provider wired: its seventeen dependencies, including the playlist's
            // unmemoized cast source handler, are all assigned above. getSourceProvider returns
            // this memoized bundle.
            sourceBundleProvider = DoubleCheck.provider(SourceBundle_Factory.create(playerComponent.exoPlayerProvider,
                    (Provider) sourceStateStoreProvider, playlistComponent.castSourceHandlerProvider,
                    (Provider) durationProvider, (Provider) sourceLoaderProvider, (Provider) thumbnailSourceProvider,
                    scheduleSetProvider, (Provider) mediaSourceBuilderProvider, videoQualityListenerProvider,
                    dateRangeHandlerProvider, (Provider) scteHandlerProvider, (Provider) eventStreamHandlerProvider,
                    sourceTimelineServiceProvider, (Provider) sourceDrmServiceProvider, loadingConfigProvider,
                    (Provider) sourceBufferControllerProvider, sourceConfigServiceProvider));
        }

        /**
         * Called only by SessionComponentFactory after the null checks. Both outer references must
         * be set before initialize, which reads them throughout.
         */
        private SessionComponent(PlayerComponent playerComponent, PlaylistComponentImpl playlistComponent,
                String sourceUid, EventFrameRegistry eventFrameRegistry) {
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
            initialize(sourceUid, eventFrameRegistry);
        }

        /**
         * Returns the one SourceBundle of this source. The first call builds it and whatever its
         * factory requests from the providers above.
         */
        @Override
        public SourceBundle getSourceProvider() {
            return sourceBundleProvider.get();
        }
    }

    /**
     * Binds one player and one playlist. Each createSession call builds a separate
     * SessionComponent over them.
     */
    private static final class SessionComponentFactory implements SourceComponent.SourceComponentFactory {
        private final PlayerComponent playerComponent;
        private final PlaylistComponentImpl playlistComponent;

        /**
         * Rejects a null source id or registry with a NullPointerException before anything is
         * wired. Otherwise it returns a new component, even when an id repeats, so two calls with
         * the same id yield two independent graphs.
         */
        @Override
        public SourceComponent createSession(String sourceUid, EventFrameRegistry eventFrameRegistry) {
            Preconditions.checkNotNull(sourceUid);
            Preconditions.checkNotNull(eventFrameRegistry);
            return new SessionComponent(playerComponent, playlistComponent, sourceUid, eventFrameRegistry);
        }

        /**
         * Private; instances come only from PlaylistComponentImpl's getter, which passes its own
         * player and itself.
         */
        private SessionComponentFactory(PlayerComponent playerComponent, PlaylistComponentImpl playlistComponent) {
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
        }
    }

    /**
     * Holds only a player component. Each playlist built through it gets fresh Graph, Config and
     * Component modules.
     */
    private static final class PlaylistBuilder implements PlaylistPlayerComponent.PlaylistPlayerFactory {
        private final PlayerComponent playerComponent;

        /**
         * Delegates to buildPlaylistComponent, so the same null check applies to this entry point.
         */
        @Override
        public PlaylistComponent createPlaylist(PlaylistConfig playlistConfig) {
            return buildPlaylistComponent(playlistConfig);
        }

        /**
         * A null config fails the check with a NullPointerException. Otherwise a new
         * PlaylistComponentImpl with new modules is returned on every call, even for an equal
         * config, so each call yields its own playlist state store and services.
         */
        public PlaylistPlayerComponent buildPlaylistComponent(PlaylistConfig playlistConfig) {
            Preconditions.checkNotNull(playlistConfig);
            return new PlaylistComponentImpl(playerComponent, new GraphModule(), new ConfigModule(),
                    new ComponentModule(), playlistConfig);
        }

        /**
         * Private; created by PlayerComponent.createPlaylistBuilder with self.
         */
        private PlaylistBuilder(PlayerComponent playerComponent) {
            this.playerComponent = playerComponent;
        }
    }

    /**
     * Stateless factory returned by createFactory. Each createPlayer call builds a separate player
     * graph.
     */
    private static final class PlayerFactory implements ContextualPlayerComponent.ContextualPlayerFactory {
        /**
         * Checks its three arguments and then constructs the component, whose constructor
         * immediately wires all player-level providers.
         */
        @Override
        public ContextualPlayerComponent createPlayer(Context context, PlayerConfig playerConfig,
                LicenseKeyHolder licenseKeyHolder) {
            // Each check throws a NullPointerException on a null argument, so a null context,
            // config or license key holder never reaches the component.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(playerConfig);
            Preconditions.checkNotNull(licenseKeyHolder);
            // Creates new Application, Time, Player and Cast modules per call, so module-provided
            // objects such as the looper or cast player are never shared between player
            // components.
            return new PlayerComponent(new ApplicationModule(), new TimeModule(), new PlayerModule(),
                    new CastModule(), context, playerConfig, licenseKeyHolder);
        }
    }
}
