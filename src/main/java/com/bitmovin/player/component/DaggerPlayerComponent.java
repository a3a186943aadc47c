/*
 * Builds the player's object graph at three nested lifetimes: one DaggerPlayerComponent per
 * player, a PlaylistComponentImpl for each playlist created from it, and a SourceComponentImpl for
 * each source created from a playlist. Each level's initialize only links Provider fields. Inner
 * levels read their parents' fields directly, so a playlist shares every player-level object and a
 * source shares every playlist-level one. Most providers are wrapped in DoubleCheck, which makes
 * one instance per component object on the first get(). Callers go factory().create(...), then
 * getPlayer() or getPlaylistComponentFactory(), then a playlist's getSourceComponentFactory(), and
 * finally getSourceBundle().
 */
package com.bitmovin.player.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.ads2.AdContainerHolder;
import com.bitmovin.player.ads2.AdManager;
import com.bitmovin.player.ads2.AdManagerFactory;
import com.bitmovin.player.ads2.AdPlaybackControllerFactory;
import com.bitmovin.player.ads2.AdSchedulerFactory;
import com.bitmovin.player.ads2.ContentEventForwarder;
import com.bitmovin.player.ads2.VolumeSynchronizer;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.audio.DefaultAudioController;
import com.bitmovin.player.audio.DefaultAudioControllerFactory;
import com.bitmovin.player.audioquality.AudioQualityManager;
import com.bitmovin.player.audioquality.AudioQualityManagerFactory;
import com.bitmovin.player.http.BandwidthMeter;
import com.bitmovin.player.bandwidth.BandwidthMeterFactory;
import com.bitmovin.player.buffer.BufferAdapterFactory;
import com.bitmovin.player.buffer.BufferController;
import com.bitmovin.player.buffer.BufferSufficiency;
import com.bitmovin.player.buffer.BufferSufficiencyFactory;
import com.bitmovin.player.buffer.SourceBufferApi;
import com.bitmovin.player.buffer.SourceBufferApiFactory;
import com.bitmovin.player.buffer.BufferSourceSynchronizer;
import com.bitmovin.player.buffer.SourceBufferCoordinatorFactory;
import com.bitmovin.player.buffer.SourceDurationTracker;
import com.bitmovin.player.buffer.SourceDurationTrackerFactory;
import com.bitmovin.player.buffer.StoreBufferApi;
import com.bitmovin.player.buffer.StoreBufferApiFactory;
import com.bitmovin.player.buffer.StoreBufferLevelProvider;
import com.bitmovin.player.buffer.StoreBufferLevelProviderFactory;
import com.bitmovin.player.buffer.TimeBufferLevelProvider;
import com.bitmovin.player.buffer.TimeBufferLevelProviderFactory;
import com.bitmovin.player.cast.CastController;
import com.bitmovin.player.cast.CastEventListener;
import com.bitmovin.player.cast.CastRemoteControlApi;
import com.bitmovin.player.cast.CastSessionController;
import com.bitmovin.player.source2.AnalyticsCollector2;
import com.bitmovin.player.source2.CastPlayer2;
import com.bitmovin.player.source2.ControllerFactory;
import com.bitmovin.player.source2.DefaultPlayer;
import com.bitmovin.player.source2.SourceBundleFactory2;
import com.bitmovin.player.source2.LicenseKeyHolder;
import com.bitmovin.player.source2.LocalPlayerFactory;
import com.bitmovin.player.source2.ManagerFactory;
import com.bitmovin.player.source2.PlaybackControls;
import com.bitmovin.player.source2.PlaybackController2;
import com.bitmovin.player.source2.PlaybackStateSync;
import com.bitmovin.player.source2.PlayerApi;
import com.bitmovin.player.source2.PlaybackController;
import com.bitmovin.player.source2.PlayerCoreFactory;
import com.bitmovin.player.source2.PlayerEnvironmentFactory;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.source2.PlayerEnvironmentImpl;
import com.bitmovin.player.source2.DefaultHttpClient;
import com.bitmovin.player.source2.PlayerImpl;
import com.bitmovin.player.source2.PlayerImplFactory;
import com.bitmovin.player.source2.SourceBundle;
import com.bitmovin.player.source2.SourceBundleFactory;
import com.bitmovin.player.source2.SourceLifecycleHandler;
import com.bitmovin.player.source2.SourceLifecycleHandlerFactory;
import com.bitmovin.player.source2.SourceListManager;
import com.bitmovin.player.source2.SourceManagerFactory;
import com.bitmovin.player.source2.SourceManagerImpl;
import com.bitmovin.player.source2.SourceRegistry;
import com.bitmovin.player.source2.SourceRegistryFactory;
import com.bitmovin.player.source2.SourceServiceFactory;
import com.bitmovin.player.source2.TimeShiftController;
import com.bitmovin.player.source2.TimeShiftControllerFactory;
import com.bitmovin.player.daterange.DateRangeDurationResolver;
import com.bitmovin.player.daterange.HlsDateRangeParser;
import com.bitmovin.player.daterange.DateRangeParserFactory;
import com.bitmovin.player.daterange.DateRangeParserProvider;
import com.bitmovin.player.daterange.DateRangeSourceFactory;
import com.bitmovin.player.daterange.DateRangeTagParser;
import com.bitmovin.player.daterange.DateRangeTagParserFactory;
import com.bitmovin.player.daterange.HlsDateRangeTracker;
import com.bitmovin.player.error.DeficiencyReporter;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.error.DeficiencyReporterFactory;
import com.bitmovin.player.drm.DefaultDrmSessionManagerFactory;
import com.bitmovin.player.drm.DefaultDrmSessionManagerFactory_Factory;
import com.bitmovin.player.drm.DrmDataCollector;
import com.bitmovin.player.drm.DrmSessionConfigFactory;
import com.bitmovin.player.drm.DrmSessionManagerCache;
import com.bitmovin.player.drm.DrmSessionManagerCache_Factory;
import com.bitmovin.player.events.EventFrameRegistry;
import com.bitmovin.player.events.MainEventEmitter;
import com.bitmovin.player.events.MainEventEmitterFactory;
import com.bitmovin.player.events.PlayerEventSink;
import com.bitmovin.player.exoadapter.BufferLoadControl;
import com.bitmovin.player.exoadapter.BufferLoadControlFactory;
import com.bitmovin.player.exoadapter.ExoPlayerEngine;
import com.bitmovin.player.impression.ImpressionTracker_Factory;
import com.bitmovin.player.impression.ImpressionTracker;
import com.bitmovin.player.ads.PlayerInjectionFactory;
import com.bitmovin.player.ads.PlayerWrapper;
import com.bitmovin.player.license.LicenseValidator;
import com.bitmovin.player.license.LicenseValidatorFactory;
import com.bitmovin.player.source.CompositeLoaderFactory;
import com.bitmovin.player.source.CompositeLoaderFactoryProvider;
import com.bitmovin.player.source.MediaSourceStateAggregator;
import com.bitmovin.player.source.PlayerSessionListener;
import com.bitmovin.player.source.PlayerSessionListenerFactory;
import com.bitmovin.player.source.SourceFactory;
import com.bitmovin.player.datasource.DefaultDataSourceFactoryProvider;
import com.bitmovin.player.datasource.DefaultDataSourceFactoryProvider_Factory;
import com.bitmovin.player.datasource.DefaultMediaSourceFactoryProvider;
import com.bitmovin.player.datasource.DefaultMediaSourceFactoryProvider_Factory;
import com.bitmovin.player.datasource.DefaultMediaSourceProvider;
import com.bitmovin.player.datasource.SourceFactoryProvider;
import com.bitmovin.player.datasource.SubtitleMediaSourceFactory;
import com.bitmovin.player.datasource.SubtitleMediaSourceFactoryProvider;
import com.bitmovin.player.dashmetadata.EmsgMetadataTracker;
import com.bitmovin.player.metadata.EmsgMetadataTrackerFactory;
import com.bitmovin.player.dashmetadata.HlsScteForwarder;
import com.bitmovin.player.metadata.HlsScteForwarderFactory;
import com.bitmovin.player.dashmetadata.MetadataEvent;
import com.bitmovin.player.dashmetadata.MetadataHandler;
import com.bitmovin.player.metadata.MetadataHandlerFactory;
import com.bitmovin.player.di2.AdContainerHolderProvider;
import com.bitmovin.player.di2.ApplicationModule;
import com.bitmovin.player.di2.AssetManagerProvider;
import com.bitmovin.player.di2.BaseAdContainerHolderProvider;
import com.bitmovin.player.di2.BaseModule;
import com.bitmovin.player.di2.CastModule;
import com.bitmovin.player.di2.PlaybackStateFactory;
import com.bitmovin.player.di2.SourceModuleFactory;
import com.bitmovin.player.di2.SessionProvidersModule;
import com.bitmovin.player.module.ComponentModuleCastControllerFactory;
import com.bitmovin.player.di2.SessionFactory;
import com.bitmovin.player.module.ComponentModuleCastPlayerFactory;
import com.bitmovin.player.module.ComponentModuleLatencySynchronizerFactory;
import com.bitmovin.player.module.ComponentModulePlaybackControlsFactory;
import com.bitmovin.player.di2.ConfigProvider;
import com.bitmovin.player.di2.DateRangeScheduleProvider;
import com.bitmovin.player.di2.EventStreamScheduleProvider;
import com.bitmovin.player.di2.HandlerProvider;
import com.bitmovin.player.di2.LooperProvider;
import com.bitmovin.player.di2.OrchestratorProvider;
import com.bitmovin.player.di2.PlaylistServiceProvider;
import com.bitmovin.player.di2.ScheduleSetProvider;
import com.bitmovin.player.di2.ScteScheduleProvider;
import com.bitmovin.player.di2.ServiceFactory;
import com.bitmovin.player.di2.SharedPreferencesProvider;
import com.bitmovin.player.di2.VrRendererProvider;
import com.bitmovin.player.di2.WebvttDecoderProvider;
import com.bitmovin.player.clock.ClockSynchronizationService;
import com.bitmovin.player.clock.ClockSynchronizationService_Factory;
import com.bitmovin.player.playback2.DurationProviderFactory;
import com.bitmovin.player.playback2.LatencyStrategyFactory;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.playback2.LatencySynchronizerFactory;
import com.bitmovin.player.playback2.LiveTimeShiftController;
import com.bitmovin.player.playback2.LowLatencySynchronizer;
import com.bitmovin.player.playback2.PlaybackControllerFactory;
import com.bitmovin.player.playback2.PlaybackPositionProvider;
import com.bitmovin.player.playback2.PlaybackPositionProviderFactory;
import com.bitmovin.player.playback2.PlaybackSessionFactory;
import com.bitmovin.player.playback2.PlayheadModeProcessor;
import com.bitmovin.player.playback2.SourceDurationProvider;
import com.bitmovin.player.playback2.TimeChangedEmitter;
import com.bitmovin.player.playback2.TimelineListener;
import com.bitmovin.player.playback.TimelineListenerFactory;
import com.bitmovin.player.playlist.PlaylistTransitionTracker;
import com.bitmovin.player.playlist.PlaylistTransitionTrackerFactory;
import com.bitmovin.player.playlist.ServicePlaylist;
import com.bitmovin.player.playlist.ServicePlaylistFactory;
import com.bitmovin.player.quality2.VideoQualityTracker;
import com.bitmovin.player.quality2.VideoQualityTrackerFactory;
import com.bitmovin.player.analytics.ReadingPeriodCollector;
import com.bitmovin.player.analytics.ReadingPeriodCollectorFactory;
import com.bitmovin.player.analytics.RendererReadingPeriodTracker;
import com.bitmovin.player.analytics.RendererReadingPeriodTrackerFactory;
import com.bitmovin.player.state.InMemoryStateStore;
import com.bitmovin.player.state.InMemoryStateStoreFactory;
import com.bitmovin.player.state.PlaybackStateStore;
import com.bitmovin.player.state.PlaybackStateStoreFactory;
import com.bitmovin.player.state.PlayerReducer;
import com.bitmovin.player.state.PlayerStateReducer;
import com.bitmovin.player.state.PlayerStateStore;
import com.bitmovin.player.state.PlayerStateStoreFactory;
import com.bitmovin.player.state.SourceStateReducer;
import com.bitmovin.player.state.SourceStateReducerFactory;
import com.bitmovin.player.state.SourceStateStore;
import com.bitmovin.player.state.SourceStateStoreFactory;
import com.bitmovin.player.subtitle2.SubtitleTrackControllerFactory;
import com.bitmovin.player.subtitle2.SubtitleTrackControllerImpl;
import com.bitmovin.player.thumbnail3.AssetThumbnailSource;
import com.bitmovin.player.thumbnail3.AssetThumbnailSourceFactory;
import com.bitmovin.player.thumbnail3.ThumbnailManager;
import com.bitmovin.player.thumbnail3.ThumbnailManagerFactory;
import com.bitmovin.player.thumbnail3.ThumbnailTrackStore;
import com.bitmovin.player.thumbnail3.ThumbnailTrackStoreFactory;
import com.bitmovin.player.hls3.ThumbnailSourceFactory;
import com.bitmovin.player.hls3.ThumbnailSourceLoader;
import com.bitmovin.player.lowlatency.TimeServiceLowLatencyApi;
import com.bitmovin.player.lowlatency.TimeServiceLowLatencyApiFactory;
import com.bitmovin.player.dash.ClockSyncUtcTimingProvider;
import com.bitmovin.player.dash.UtcTimingProviderFactory;
import com.bitmovin.player.factory.BitmovinTrackSelector;
import com.bitmovin.player.factory.ExoTrackSelectionProvider;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.bitmovin.player.config.DefaultScopeProvider;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.config.DefaultScopeProviderFactory;
import com.bitmovin.player.config.DeviceClock;
import com.bitmovin.player.config.DeviceClockFactory;
import com.bitmovin.player.config.EventSchedule;
import com.bitmovin.player.config.HlsAttributesParser;
import com.bitmovin.player.config.HlsAttributesParserFactory;
import com.bitmovin.player.config.DisplayResolutionProvider;
import com.bitmovin.player.config.DisplayResolutionProviderFactory;
import com.bitmovin.player.config.PlayerProvider;
import com.bitmovin.player.config.PlayerProviderFactory;
import com.bitmovin.player.config.Schedule;
import com.bitmovin.player.quality.FrameRateMonitor;
import com.bitmovin.player.quality.FrameRateMonitorFactory;
import com.bitmovin.player.quality.ListenerFactory;
import com.bitmovin.player.quality.PeriodTrackSelector;
import com.bitmovin.player.quality.VideoQualityFactory;
import com.bitmovin.player.quality.SourceEventReporterFactory;
import com.bitmovin.player.quality.TrackFilter;
import com.bitmovin.player.quality.TrackFilterFactory;
import com.bitmovin.player.quality.VideoQualityController;
import com.bitmovin.player.quality.VideoRendererFactory;
import com.bitmovin.player.quality.VideoTrackSelection;
import com.bitmovin.player.quality.VideoTrackSelectionFactory;
import com.bitmovin.player.orientation.OrientationHandler;
import com.bitmovin.player.orientation.OrientationHandler_Factory;
import com.bitmovin.player.vr.ObservableRenderer;
import com.bitmovin.player.vr.ObservableRendererFactory;
import com.bitmovin.player.vr.VrApiFactory;
import com.bitmovin.player.vr.VrApiImpl;
import com.bitmovin.player.vr.VrRendererBinder;
import com.bitmovin.player.vr.VrRendererBinderFactory;
import com.bitmovin.player.thumbnail.ThumbnailEngineFactory;
import com.bitmovin.player.thumbnail.ThumbnailTrackLoader;
import com.bitmovin.player.thumbnail.WebVttThumbnailParser;
import com.bitmovin.player.thumbnail.WebVttThumbnailParserFactory;
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component wiring the player-, playlist- and source-scoped dependencies.
 */
public final class DaggerPlayerComponent implements PlayerComponent {
  /**
   * Holds the PlayerConfig given to create; InstanceFactory returns that same object on every
   * get(). The player wrapper receives it, and each playlist reads it for its reducer, its live
   * time-shift controller and its time-changed emitter.
   */
  private Provider<PlayerConfig> config;

  /**
   * The Context given to create, shared unchanged by every level. It feeds the looper,
   * environment, deficiency reporter, engine, preferences, assets and display resolution, and at
   * lower levels the ad manager, the DRM factory and the data source factory.
   */
  private Provider<Context> context;

  /**
   * Memoized Looper obtained through ApplicationModule from the context; the handler provider is
   * its only consumer here.
   */
  private Provider<Looper> looper;

  /**
   * One Handler per player, built on the looper. The event emitter, engine, player wrapper, each
   * playlist's audio quality manager and video track selection, and each source's media source
   * provider all receive this same provider.
   */
  private Provider<Handler> handler;

  /**
   * Single MainEventEmitter per player, built on the handler. Each playlist's services and,
   * through ServiceFactory, each source's PlayerEventSink are given this same provider, so every
   * level holds the same emitter instance.
   */
  private Provider<MainEventEmitter> mainEventEmitterProvider;

  /**
   * Backing store for the player-level state store. Because it is memoized, the whole store chain
   * rests on one in-memory store per player.
   */
  private Provider<InMemoryStateStore> inMemoryStateStoreProvider;

  /**
   * Reducer built from the config alone. It is paired with the in-memory store to build the field
   * below.
   */
  private Provider<PlayerStateReducer> playerStateReducerProvider;

  /**
   * Holds the PlayerStateStore built from the in-memory store and the player reducer. It is the
   * root of a chain: each playlist builds its PlaybackStateStore on it, and each source builds its
   * SourceStateStore on the playlist's store.
   */
  private Provider<PlayerStateStore> playerEventBus;

  /**
   * One PlayerEnvironment per player, made from context and config. It is read by the engine,
   * license validator, each source's track filter and data source factories, and the playlist's
   * audio, subtitle, video, ad and DRM objects.
   */
  private Provider<PlayerEnvironment> playerEnvironmentProvider;

  /**
   * Typed as the DeficiencyReporting interface and built from context and the main emitter. It is
   * shared by every level, including each source's thumbnail, subtitle and date-range factories.
   */
  private Provider<DeficiencyReporting> deficiencyReporterProvider;

  /**
   * The ScopeProvider passed to most long-lived services at all three levels. Because it is
   * memoized, they all receive one and the same instance per player.
   */
  private Provider<ScopeProvider> scopeProvider;

  /**
   * The LicenseKeyHolder from create. It is read by the license validator and by each playlist's
   * impression tracker.
   */
  private Provider<LicenseKeyHolder> licenseKeyHolder;

  /**
   * Holds a DefaultHttpClient built from the scope provider. Its consumers are the license
   * validator and each playlist's impression tracker.
   */
  private Provider<DefaultHttpClient> playerFacadeProvider;

  /**
   * Built from scope, emitter, key holder, environment, deficiency reporter and the HTTP client.
   * Only the player wrapper takes it.
   */
  private Provider<LicenseValidator> licenseValidatorProvider;

  /**
   * Buffer API built over the PlayerStateStore. The player wrapper gets it directly, and each
   * playlist wraps it again in a SourceBufferApi tied to that playlist's source manager.
   */
  private Provider<StoreBufferApi> storeBufferApiProvider;

  /**
   * ExoPlayer's ExoTrackSelection.Factory. The track selector below is built from it, and each
   * playlist's audio quality manager and video track selection receive both of them.
   */
  private Provider<ExoTrackSelection.Factory> trackSelectionProvider;

  /**
   * One track selector per player. The engine, each playlist's audio, subtitle and video
   * controllers, and each source's period track selector are all given this same provider.
   */
  private Provider<BitmovinTrackSelector> bitmovinTrackSelectorProvider;

  /**
   * Single BufferLoadControl per player. The engine, each playlist's BufferController and each
   * source's TimeBufferLevelProvider all hold the same instance.
   */
  private Provider<BufferLoadControl> bufferLoadControlProvider;

  /**
   * Tracker fed into the reading-period collector below; nothing else here reads it.
   */
  private Provider<RendererReadingPeriodTracker> rendererReadingPeriodTrackerProvider;

  /**
   * Collector built on the tracker above and passed to the engine.
   */
  private Provider<ReadingPeriodCollector> readingPeriodCollectorProvider;

  /**
   * Memoized bandwidth meter. The engine, each playlist's PlayerImpl and each source's data source
   * factory all receive it.
   */
  private Provider<BandwidthMeter> bandwidthMeterProvider;

  /**
   * The most widely shared object: one ExoPlayerEngine per player, built on the first get(). Every
   * playlist and every source of this player receives this same instance. For example, two
   * playlists created from one player component have separate state stores but drive one engine.
   */
  private Provider<ExoPlayerEngine> exoPlayerEngineProvider;


  /**
   * Holds a ClockSynchronizationService. The player wrapper takes it, and the UTC timing provider
   * is built on it.
   */
  private Provider<ClockSynchronizationService> networkMonitorProvider;

  /**
   * Memoized AnalyticsCollector2 built from scope, state store, emitter and engine. It is handed
   * to the player wrapper.
   */
  private Provider<AnalyticsCollector2> analyticsCollectorProvider;

  /**
   * Player-level DRM session cache. The player wrapper holds it, and each playlist's
   * DefaultDrmSessionManagerFactory is built over this one cache.
   */
  private Provider<DrmSessionManagerCache> drmSessionManagerCacheProvider;

  /**
   * Holds an OrientationHandler built on the emitter. The VR API and each playlist's VR renderer
   * binder both take it.
   */
  private Provider<OrientationHandler> viewportProvider;

  /**
   * VrRenderer from VrRendererProvider, wrapped by the observable renderer below.
   */
  private Provider<VrRenderer> vrRendererProvider;

  /**
   * ObservableRenderer around the VrRenderer. The VR API and each playlist's renderer binder use
   * it.
   */
  private Provider<ObservableRenderer> observableRendererProvider;

  /**
   * VrApiImpl combining emitter, orientation handler and observable renderer. The player wrapper
   * and each playlist's PlayerImpl and renderer binder share it.
   */
  private Provider<VrApiImpl> vrApiProvider;

  /**
   * Ad container holder from BaseModule. The player wrapper and each playlist's AdManager share
   * it.
   */
  private Provider<AdContainerHolder> adContainerHolderProvider;

  /**
   * Comes from the single CastModule made in create and is memoized per player. Only the player
   * wrapper takes it.
   */
  private Provider<CastSessionController> castSessionControllerProvider;

  /**
   * Also from the CastModule. It reaches both the player wrapper and each playlist's
   * DefaultPlayer.
   */
  private Provider<CastRemoteControlApi> castRemoteControlProvider;

  /**
   * Provider behind getPlayer. Its sixteen dependencies are all player-level, so getPlayer works
   * without any playlist component having been made.
   */
  private Provider<PlayerWrapper> playerWrapperProvider;

  /**
   * This field and the five after it are assigned after the player wrapper. No player-level
   * provider reads them; only the playlist and source levels do, and those are created later.
   */
  private Provider<DeviceClock> deviceClockProvider;

  /**
   * Holds a DisplayResolutionProvider built from the context. Each playlist's video track
   * selection and each source's thumbnail manager read it.
   */
  private Provider<DisplayResolutionProvider> packageInfoProvider;

  /**
   * SharedPreferences obtained through ApplicationModule; each playlist's impression tracker is
   * the only reader.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Passed only to each source's buffer source synchronizer.
   */
  private Provider<PlayerProvider> playerProviderProvider;

  /**
   * AssetManager obtained through ApplicationModule; each source's asset thumbnail source uses it.
   */
  private Provider<AssetManager> assetManagerProvider;

  /**
   * UTC timing provider built on the clock synchronization service. Each source's media source
   * factory provider takes it.
   */
  private Provider<ClockSyncUtcTimingProvider> clockSyncUtcTimingProvider;

  /**
   * Self reference handed to each PlaylistComponentFactory, so that playlists can read this
   * component's provider fields.
   */
  private final DaggerPlayerComponent self = this;

  /**
   * Each call makes a new factory object, but every one wraps this same component. All playlists
   * therefore share its player-level instances.
   */
  @Override
  public PlaylistComponentBase.Factory getPlaylistComponentFactory() {
    return createPlaylistComponentFactory();
  }

  /**
   * Because of DoubleCheck, this returns one PlayerWrapper for the life of this component. The
   * first call builds it along with its dependency tree.
   */
  @Override
  public Player getPlayer() {
    return this.playerWrapperProvider.get();
  }

  /**
   * Private, so the only way in is factory().create, which has already null-checked the context,
   * config and key holder.
   */
  private DaggerPlayerComponent(ApplicationModule applicationModuleParam,
      BaseModule baseModuleParam, CastModule castModuleParam, Context contextParam,
      PlayerConfig configParam, LicenseKeyHolder licenseKeyHolderParam) {

    // All wiring happens here, at construction. Nothing reassigns the fields later, which the
    // inner components rely on when they read them.
    initialize(applicationModuleParam, baseModuleParam, castModuleParam, contextParam, configParam, licenseKeyHolderParam);
  }

  /**
   * Returns a new, stateless factory. Each create call on it builds a separate player component
   * with its own memoized instances.
   */
  public static PlayerComponent.Factory factory() {
    return new PlayerComponentFactory();
  }

  private static final class PlayerComponentFactory implements PlayerComponent.Factory {
    @Override
    public PlayerComponent create(Context context, PlayerConfig config,
        LicenseKeyHolder licenseKeyHolder) {
      // These checks throw NullPointerException before any wiring starts. A null argument
      // therefore never reaches InstanceFactory, which would also reject it.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(config);
      Preconditions.checkNotNull(licenseKeyHolder);
      // Fresh module objects are made for each component, so no module instance is shared between
      // two player components.
      return new DaggerPlayerComponent(new ApplicationModule(), new BaseModule(), new CastModule(), context, config, licenseKeyHolder);
    }
  }

  /**
   * Public counterpart of getPlaylistComponentFactory that returns the narrower
   * PlaylistComponent.Factory type.
   */
  public PlaylistComponent.Factory createPlaylistComponentFactory() {
    return new PlaylistComponentFactory(self);
  }

  /**
   * Holds only the parent reference and keeps no playlist state, so one factory can create any
   * number of playlists.
   */
  private static final class PlaylistComponentFactory implements PlaylistComponent.Factory {
    private final DaggerPlayerComponent playerComponent;

    /**
     * A null config throws before anything is built. Each call returns a new
     * PlaylistComponentImpl: calling it twice gives two playlists with separate state stores,
     * source registries and controllers over the same engine.
     */
    public PlaylistComponent createPlaylistComponent(PlaylistConfig playlistConfig) {
      Preconditions.checkNotNull(playlistConfig);
      // A new SessionProvidersModule per playlist backs that playlist's unmemoized cast and
      // latency providers.
      return new PlaylistComponentImpl(playerComponent, new SessionProvidersModule(), playlistConfig);
    }

    /**
     * Entry point for the base interface. It delegates, so both paths run the same null check.
     */
    @Override
    public PlaylistComponentBase createPlaylist(PlaylistConfig playlistConfig) {
      return createPlaylistComponent(playlistConfig);
    }

    private PlaylistComponentFactory(DaggerPlayerComponent playerComponent) {
      this.playerComponent = playerComponent;
    }
  }

  /**
   * Playlist level. Its providers combine the parent's player-level fields with its own, and it is
   * the parent of every source component made from its factories.
   */
  private static final class PlaylistComponentImpl implements PlaylistComponent {
    private final DaggerPlayerComponent playerComponent;

    private final PlaylistComponentImpl self = this;

    /**
     * InstanceFactory over the PlaylistConfig. The reducer, the source registry and DefaultPlayer
     * read it.
     */
    private Provider<PlaylistConfig> playlistConfigProvider;

    private Provider<PlayerReducer> playerReducerProvider;

    /**
     * Playlist store built on the player's PlayerStateStore with this playlist's reducer. The
     * source level builds each SourceStateStore on it, which puts it in the middle of the store
     * chain.
     */
    private Provider<PlaybackStateStore> playbackStateStoreProvider;

    /**
     * Memoized registry; getSourceRegistry returns it, and the source manager and DefaultPlayer
     * are built on it.
     */
    private Provider<SourceRegistry> sourceRegistryProvider;

    /**
     * Source manager over the state store and registry. Many playlist services read it, and
     * several source-level factories reach it through playlistComponent.
     */
    private Provider<SourceManagerImpl> sourceManagerProvider;

    /**
     * Position provider built from store, source manager and engine. The latency, time-shift,
     * playback and player services consume it.
     */
    private Provider<PlaybackPositionProvider> playbackPositionProvider;

    private Provider<BufferSufficiency> bufferSufficiencyProvider;

    private Provider<LiveTimeShiftController> liveTimeShiftControllerProvider;

    /**
     * Built by PlaybackControllerFactory. Many playlist services and each source's
     * TimeBufferLevelProvider take this one instance.
     */
    private Provider<LowLatencySynchronizer> lowLatencySynchronizerProvider;

    private Provider<TimeChangedEmitter> timeChangedEmitterProvider;

    private Provider<TimeShiftController> timeShiftControllerProvider;

    private Provider<PlaybackController> playbackControllerProvider;

    private Provider<PlaybackControls> playbackControlsProvider;

    private Provider<AudioQualityManager> audioQualityManagerProvider;

    private Provider<DefaultAudioController> audioControllerProvider;

    private Provider<SubtitleTrackControllerImpl> subtitleTrackControllerProvider;

    private Provider<VideoTrackSelection> videoTrackSelectionProvider;

    private Provider<ContentEventForwarder> contentEventForwarderProvider;

    private Provider<AdManager> adManagerProvider;

    private Provider<VolumeSynchronizer> volumeSynchronizerProvider;

    private Provider<FrameRateMonitor> frameRateMonitorProvider;

    private Provider<TimeServiceLowLatencyApi> timeServiceLowLatencyApiProvider;

    private Provider<VrRendererBinder> vrPlaybackControllerProvider;

    private Provider<ServicePlaylist> servicePlaylistProvider;

    private Provider<DefaultDrmSessionManagerFactory> drmSessionManagerFactoryProvider;

    private Provider<PlayerImpl> playerImplProvider;

    private Provider<ImpressionTracker> impressionTrackerProvider;

    private Provider<PlaylistTransitionTracker> playlistTransitionTrackerProvider;

    private Provider<PlaybackStateSync> playbackStateSyncProvider;

    /**
     * Provider taken from SessionProvidersModule without DoubleCheck, so no caching happens at
     * this level. Each get() calls the module factory again.
     */
    private Provider<LatencySynchronizer> latencySynchronizerProvider;

    /**
     * Module-backed and unmemoized, like the field above. PlaybackController2 takes it alongside
     * the memoized playbackControlsProvider.
     */
    private Provider<PlaybackControls> playbackControlsModuleProvider;

    private Provider<PlaybackController2> playbackController2Provider;

    private Provider<PlayheadModeProcessor> playheadModeProcessorProvider;

    private Provider<SourceBufferApi> sourceBufferApiProvider;

    private Provider<BufferController> bufferControllerProvider;

    private Provider<MetadataHandler> metadataHandlerProvider;

    private Provider<PlayerSessionListener> playerSessionListenerProvider;

    /**
     * Module-backed and unmemoized. It is handed to DefaultPlayer.
     */
    private Provider<CastPlayer2> castPlayer2Provider;

    /**
     * Module-backed and unmemoized. It is handed to DefaultPlayer together with the cast player
     * provider.
     */
    private Provider<CastController> castControllerProvider;

    private Provider<DefaultPlayer> defaultPlayerProvider;

    /**
     * Assigned near the end of initialize, yet read by each source's bundle. This works because
     * sources can only be created through getSourceComponentFactory, after this constructor has
     * returned.
     */
    private Provider<CastEventListener> castEventListenerProvider;

    /**
     * One HLS attribute parser per playlist. Each source's thumbnail loader, thumbnail manager and
     * date-range tag parser share it.
     */
    private Provider<HlsAttributesParser> hlsAttributesParserProvider;

    /**
     * Returns the memoized SourceRegistry through the SourceListManager interface. Repeated calls
     * give the same registry.
     */
    @Override
    public SourceListManager getSourceRegistry() {
      return this.sourceRegistryProvider.get();
    }

    /**
     * Makes a new factory on every call, bound to this playlist and its parent player. Sources
     * from any of these factories share this playlist's instances.
     */
    @Override
    public SourceComponent.Factory getSourceComponentFactory() {
      return new SourceComponentFactory(playerComponent, self);
    }

    /**
     * Memoized DefaultPlayer for this playlist. The first call builds it along with its eighteen
     * dependencies.
     */
    @Override
    public PlayerApi getPlayerApi() {
      return this.defaultPlayerProvider.get();
    }

    private PlaylistComponentImpl(DaggerPlayerComponent playerComponent,
        SessionProvidersModule componentModuleParam, PlaylistConfig playlistConfigParam) {
      // Must come before initialize, because initialize dereferences playerComponent fields. With
      // the order swapped, the first read would throw NullPointerException.
      this.playerComponent = playerComponent;

      initialize(componentModuleParam, playlistConfigParam);
    }

    /**
     * Holds only the two parent references, so every source it creates is a child of the same
     * playlist.
     */
    private static final class SourceComponentFactory implements SourceComponent.Factory {
      private final DaggerPlayerComponent playerComponent;

      private final PlaylistComponentImpl playlistComponent;

      @Override
      public SourceComponent createSourceComponent(String str,
          EventFrameRegistry eventFrameRegistry) {
        // The string and the registry are null-checked before construction. Each call yields a
        // separate source component with its own memoized state, even when str repeats an earlier
        // value.
        Preconditions.checkNotNull(str);
        Preconditions.checkNotNull(eventFrameRegistry);
        return new SourceComponentImpl(playerComponent, playlistComponent, str, eventFrameRegistry);
      }

      private SourceComponentFactory(DaggerPlayerComponent playerComponent,
          PlaylistComponentImpl playlistComponent) {
        this.playerComponent = playerComponent;
        this.playlistComponent = playlistComponent;
      }
    }

    /**
     * Source level: one per createSourceComponent call. It holds that call's str and event frame
     * registry and reads player and playlist providers through its two parent references.
     */
    private static final class SourceComponentImpl implements SourceComponent {
      private final DaggerPlayerComponent playerComponent;

      private final PlaylistComponentImpl playlistComponent;

      /**
       * InstanceFactory over str. Most source-level factories below receive it.
       */
      private Provider<String> sourceIdProvider;

      private Provider<SourceStateReducer> sourceStateReducerProvider;

      private Provider<SourceStateStore> sourceStateStoreProvider;

      private Provider<EventFrameRegistry> eventFrameRegistryProvider;

      private Provider<PlayerEventSink> playerEventSinkProvider;

      private Provider<SourceDurationProvider> sourceDurationProvider;

      private Provider<SourceLifecycleHandler> sourceLifecycleHandlerProvider;

      private Provider<TrackFilter> trackFilterProvider;

      private Provider<VideoQualityFactory> videoQualityFactoryProvider;

      private Provider<PeriodTrackSelector> periodTrackSelectorProvider;

      private Provider<CompositeLoaderFactory> compositeLoaderFactoryProvider;

      private Provider<SourceDurationTracker> sourceDurationTrackerProvider;

      private Provider<BufferSourceSynchronizer> bufferSourceSynchronizerProvider;

      private Provider<MediaSourceStateAggregator> mediaSourceStateAggregatorProvider;

      private Provider<ThumbnailTrackStore> thumbnailTrackStoreProvider;

      private Provider<AssetThumbnailSource> assetThumbnailSourceProvider;

      private Provider<WebvttDecoder> webvttDecoderProvider;

      private Provider<WebVttThumbnailParser> webVttThumbnailParserProvider;

      private Provider<ThumbnailTrackLoader> thumbnailTrackLoaderProvider;

      private Provider<ThumbnailSourceLoader> thumbnailSourceLoaderProvider;

      private Provider<ThumbnailManager> thumbnailManagerProvider;

      /**
       * This schedule, the two below it and the combined set are all memoized per source. Each
       * tracker receives only its own schedule, while the bundle receives the combined set.
       */
      private Provider<EventSchedule<MetadataEvent>> eventStreamScheduleProvider;

      private Provider<EventSchedule<MetadataEvent>> scteScheduleProvider;

      private Provider<EventSchedule<MetadataEvent>> dateRangeScheduleProvider;

      private Provider<Schedule<MetadataEvent>> metadataScheduleProvider;

      private Provider<DefaultDataSourceFactoryProvider> defaultDataSourceFactoryProvider;

      private Provider<DefaultMediaSourceFactoryProvider> defaultMediaSourceFactoryProvider;

      private Provider<SubtitleMediaSourceFactory> subtitleMediaSourceFactoryProvider;

      private Provider<VideoQualityTracker> videoQualityTrackerProvider;

      private Provider<DefaultMediaSourceProvider> defaultMediaSourceProvider;

      private Provider<VideoQualityController> videoQualityControllerProvider;

      private Provider<EmsgMetadataTracker> emsgMetadataTrackerProvider;

      private Provider<HlsScteForwarder> hlsScteForwarderProvider;

      private Provider<DateRangeTagParser> hlsDateRangeTagParserProvider;

      private Provider<DateRangeDurationResolver> dateRangeDurationResolverProvider;

      private Provider<HlsDateRangeParser> hlsDateRangeParserProvider;

      private Provider<HlsDateRangeTracker> hlsDateRangeTrackerProvider;

      private Provider<TimelineListener> timelineListenerProvider;

      private Provider<DrmDataCollector> drmDataCollectorProvider;

      private Provider<TimeBufferLevelProvider> timeBufferLevelProvider;

      private Provider<StoreBufferLevelProvider> storeBufferLevelProvider;

      /**
       * Memoized bundle returned by getSourceBundle. It is the only object this component exposes.
       */
      private Provider<SourceBundle> sourceBundleProvider;

      private SourceComponentImpl(DaggerPlayerComponent playerComponent,
          PlaylistComponentImpl playlistComponent, String str, EventFrameRegistry eventFrameRegistry) {
        this.playerComponent = playerComponent;
        // Both parent references are set before initialize, because initialize reads their
        // provider fields.
        this.playlistComponent = playlistComponent;

        initialize(str, eventFrameRegistry);
      }

      /**
       * Links providers in dependency order. Each field is read only after it has been assigned
       * above; reading one earlier would pass null to its factory.
       */
      private void initialize(String str, EventFrameRegistry eventFrameRegistry) {
        // Every get() returns str itself, which the factory has already checked is non-null.
        this.sourceIdProvider = InstanceFactory.create(str);
        // The reducer is built from str, so each source has its own reducer.
        this.sourceStateReducerProvider = DoubleCheck.provider(SourceStateReducerFactory.create(sourceIdProvider));
        // Builds this source's store on the playlist's PlaybackStateStore. For three sources in
        // one playlist, there are three SourceStateStores over one shared playlist store.
        this.sourceStateStoreProvider = DoubleCheck.provider(SourceStateStoreFactory.create((Provider) playlistComponent.playbackStateStoreProvider, sourceStateReducerProvider));
        this.eventFrameRegistryProvider = InstanceFactory.create(eventFrameRegistry);
        // PlayerEventSink combining this source's event frame registry with the player's single
        // emitter.
        this.playerEventSinkProvider = DoubleCheck.provider(ServiceFactory.create(eventFrameRegistryProvider, (Provider) playerComponent.mainEventEmitterProvider));
        // Duration provider built from str, the event sink and the shared engine. The duration
        // tracker and the bundle both use it.
        this.sourceDurationProvider = DoubleCheck.provider(DurationProviderFactory.create(sourceIdProvider, (Provider) playerEventSinkProvider, (Provider) playerComponent.exoPlayerEngineProvider));
        // The lifecycle handler reads the playlist's source manager, which links this source back
        // to its playlist.
        this.sourceLifecycleHandlerProvider = DoubleCheck.provider(SourceLifecycleHandlerFactory.create(sourceIdProvider, playerEventSinkProvider, (Provider) sourceStateStoreProvider, (Provider) playlistComponent.sourceManagerProvider));
        // TrackFilter built per source from the player environment alone.
        this.trackFilterProvider = DoubleCheck.provider(TrackFilterFactory.create(playerComponent.playerEnvironmentProvider));
        this.videoQualityFactoryProvider = DoubleCheck.provider(SourceEventReporterFactory.create(sourceIdProvider, playerComponent.deficiencyReporterProvider, (Provider) trackFilterProvider, (Provider) playlistComponent.sourceManagerProvider));
        // The period track selector depends on the quality factory above and on the player-wide
        // track selector. Every source therefore selects tracks through the same selector
        // instance.
        this.periodTrackSelectorProvider = DoubleCheck.provider(ListenerFactory.create(sourceIdProvider, (Provider) sourceStateStoreProvider, (Provider) videoQualityFactoryProvider, playerComponent.bitmovinTrackSelectorProvider, (Provider) playerComponent.exoPlayerEngineProvider));
        // Per-source CompositeLoaderFactory built from the environment. The duration tracker, the
        // media source factory provider and the bundle all reuse it.
        this.compositeLoaderFactoryProvider = DoubleCheck.provider(CompositeLoaderFactoryProvider.newFactory(playerComponent.playerEnvironmentProvider));
        this.sourceDurationTrackerProvider = DoubleCheck.provider(SourceDurationTrackerFactory.create(sourceIdProvider, (Provider) sourceDurationProvider, (Provider) compositeLoaderFactoryProvider, (Provider) playerComponent.exoPlayerEngineProvider));
        // Joins source store, scope, duration tracker, engine and the player provider; this is the
        // only use of playerProviderProvider.
        this.bufferSourceSynchronizerProvider = DoubleCheck.provider(SourceBufferCoordinatorFactory.create(sourceIdProvider, (Provider) sourceStateStoreProvider, playerComponent.scopeProvider, (Provider) sourceDurationTrackerProvider, (Provider) playerComponent.exoPlayerEngineProvider, playerComponent.playerProviderProvider));
        // Built over this source's lifecycle handler, period track selector and buffer
        // synchronizer. The media source provider and the bundle both take it.
        this.mediaSourceStateAggregatorProvider = DoubleCheck.provider(SourceFactory.create(sourceIdProvider, playerComponent.scopeProvider, (Provider) sourceStateStoreProvider, (Provider) playerComponent.exoPlayerEngineProvider, (Provider) sourceLifecycleHandlerProvider, (Provider) periodTrackSelectorProvider, (Provider) bufferSourceSynchronizerProvider));
        // First link of the thumbnail chain: a per-source track store, later given to the
        // thumbnail manager.
        this.thumbnailTrackStoreProvider = DoubleCheck.provider(ThumbnailTrackStoreFactory.create());
        // Asset thumbnail source built on the player's AssetManager. Both thumbnail loaders below
        // use it.
        this.assetThumbnailSourceProvider = DoubleCheck.provider(AssetThumbnailSourceFactory.create(playerComponent.assetManagerProvider, playerComponent.scopeProvider));
        // Each source gets its own WebvttDecoder, because this DoubleCheck belongs to the source
        // component.
        this.webvttDecoderProvider = DoubleCheck.provider(WebvttDecoderProvider.instance());
        this.webVttThumbnailParserProvider = DoubleCheck.provider(WebVttThumbnailParserFactory.create(webvttDecoderProvider));
        this.thumbnailTrackLoaderProvider = DoubleCheck.provider(ThumbnailEngineFactory.create((Provider) assetThumbnailSourceProvider, (Provider) webVttThumbnailParserProvider, playerComponent.deficiencyReporterProvider));
        // Reads the playlist's HLS attribute parser, which the playlist assigns last. That order
        // works because this line runs only after the playlist constructor has finished.
        this.thumbnailSourceLoaderProvider = DoubleCheck.provider(ThumbnailSourceFactory.create(playerComponent.scopeProvider, (Provider) assetThumbnailSourceProvider, playerComponent.deficiencyReporterProvider, (Provider) playlistComponent.hlsAttributesParserProvider));
        // The thumbnail manager takes eleven providers from all three levels, including both
        // loaders and the track store built above.
        this.thumbnailManagerProvider = DoubleCheck.provider(ThumbnailManagerFactory.create(sourceIdProvider, playerComponent.scopeProvider, (Provider) sourceStateStoreProvider, (Provider) playlistComponent.sourceManagerProvider, (Provider) playerComponent.exoPlayerEngineProvider, (Provider) playerComponent.packageInfoProvider, playerComponent.deficiencyReporterProvider, (Provider) thumbnailTrackStoreProvider, thumbnailTrackLoaderProvider, thumbnailSourceLoaderProvider, (Provider) playlistComponent.hlsAttributesParserProvider));
        this.eventStreamScheduleProvider = DoubleCheck.provider(EventStreamScheduleProvider.instance());
        this.scteScheduleProvider = DoubleCheck.provider(ScteScheduleProvider.instance());
        this.dateRangeScheduleProvider = DoubleCheck.provider(DateRangeScheduleProvider.instance());
        // The trackers and this set are given the same three memoized schedule providers, so they
        // refer to the same schedule instances for this source.
        this.metadataScheduleProvider = DoubleCheck.provider(ScheduleSetProvider.create(eventStreamScheduleProvider, scteScheduleProvider, (Provider) dateRangeScheduleProvider));
        // Data source factory built per source from context, environment and the player-wide
        // bandwidth meter.
        this.defaultDataSourceFactoryProvider = DoubleCheck.provider(DefaultDataSourceFactoryProvider_Factory.create(playerComponent.context, playerComponent.playerEnvironmentProvider, (Provider) playerComponent.bandwidthMeterProvider));
        // Media source factory built from the player's UTC timing provider and this source's
        // loader factory.
        this.defaultMediaSourceFactoryProvider = DoubleCheck.provider(DefaultMediaSourceFactoryProvider_Factory.create(playerComponent.playerEnvironmentProvider, (Provider) playerComponent.clockSyncUtcTimingProvider, compositeLoaderFactoryProvider));
        this.subtitleMediaSourceFactoryProvider = DoubleCheck.provider(SubtitleMediaSourceFactoryProvider.create(playerComponent.deficiencyReporterProvider));
        this.videoQualityTrackerProvider = DoubleCheck.provider(VideoQualityTrackerFactory.create(sourceIdProvider, (Provider) sourceStateStoreProvider, playerEventSinkProvider));
        // Media source provider that draws on the player handler, the playlist source manager, the
        // deficiency reporter, the aggregator, the three factories above and the video quality
        // tracker.
        this.defaultMediaSourceProvider = DoubleCheck.provider(SourceFactoryProvider.create(sourceIdProvider, playerComponent.handler, (Provider) playlistComponent.sourceManagerProvider, playerComponent.deficiencyReporterProvider, (Provider) mediaSourceStateAggregatorProvider, (Provider) defaultDataSourceFactoryProvider, (Provider) defaultMediaSourceFactoryProvider, (Provider) subtitleMediaSourceFactoryProvider, videoQualityTrackerProvider));
        // Video quality controller built from scope, source store and event sink.
        this.videoQualityControllerProvider = DoubleCheck.provider(VideoRendererFactory.create(playerComponent.scopeProvider, (Provider) sourceStateStoreProvider, playerEventSinkProvider));
        // The EMSG tracker receives the event-stream schedule.
        this.emsgMetadataTrackerProvider = DoubleCheck.provider(EmsgMetadataTrackerFactory.create(playerComponent.scopeProvider, sourceIdProvider, (Provider) sourceStateStoreProvider, playerEventSinkProvider, (Provider) playerComponent.exoPlayerEngineProvider, eventStreamScheduleProvider));
        // The HLS SCTE forwarder receives the SCTE schedule.
        this.hlsScteForwarderProvider = DoubleCheck.provider(HlsScteForwarderFactory.create(sourceIdProvider, playerComponent.scopeProvider, (Provider) sourceStateStoreProvider, playerEventSinkProvider, (Provider) playerComponent.exoPlayerEngineProvider, scteScheduleProvider));
        // Tag parser built over the playlist's shared HLS attribute parser.
        this.hlsDateRangeTagParserProvider = DoubleCheck.provider(DateRangeTagParserFactory.create((Provider) playlistComponent.hlsAttributesParserProvider));
        this.dateRangeDurationResolverProvider = DoubleCheck.provider(DateRangeParserProvider.getInstance());
        // The date-range parser combines the tag parser with the resolver from
        // DateRangeParserProvider. The date-range tracker below takes it.
        this.hlsDateRangeParserProvider = DoubleCheck.provider(DateRangeParserFactory.create((Provider) hlsDateRangeTagParserProvider, (Provider) dateRangeDurationResolverProvider));
        // The date-range tracker receives the date-range schedule. Changing which schedule goes to
        // which tracker changes where their events land in the combined set.
        this.hlsDateRangeTrackerProvider = DoubleCheck.provider(DateRangeSourceFactory.create(sourceIdProvider, playerComponent.scopeProvider, (Provider) sourceStateStoreProvider, playerEventSinkProvider, (Provider) playerComponent.exoPlayerEngineProvider, dateRangeScheduleProvider, (Provider) hlsDateRangeParserProvider, playerComponent.deficiencyReporterProvider));
        // Timeline listener built from str, source store and engine.
        this.timelineListenerProvider = DoubleCheck.provider(TimelineListenerFactory.create(sourceIdProvider, (Provider) sourceStateStoreProvider, (Provider) playerComponent.exoPlayerEngineProvider));
        // Held as a DrmDataCollector, built from str, scope, store, sink and engine.
        this.drmDataCollectorProvider = DoubleCheck.provider(DrmSessionConfigFactory.create(sourceIdProvider, playerComponent.scopeProvider, (Provider) sourceStateStoreProvider, playerEventSinkProvider, (Provider) playerComponent.exoPlayerEngineProvider));
        // Depends on all three levels: this source's store, the playlist's
        // lowLatencySynchronizerProvider and the player's load control.
        this.timeBufferLevelProvider = DoubleCheck.provider(TimeBufferLevelProviderFactory.create(sourceIdProvider, (Provider) sourceStateStoreProvider, (Provider) playlistComponent.lowLatencySynchronizerProvider, playerComponent.bufferLoadControlProvider));
        // Store-backed level provider layered on the time-based one. The bundle takes it.
        this.storeBufferLevelProvider = DoubleCheck.provider(StoreBufferLevelProviderFactory.create((Provider) sourceStateStoreProvider, (Provider) timeBufferLevelProvider));
        // The bundle gathers seventeen providers, including the playlist's unmemoized cast event
        // listener alongside this source's memoized ones.
        this.sourceBundleProvider = DoubleCheck.provider(SourceBundleFactory2.create((Provider) playerComponent.exoPlayerEngineProvider, (Provider) sourceStateStoreProvider, playlistComponent.castEventListenerProvider, (Provider) sourceDurationProvider, (Provider) mediaSourceStateAggregatorProvider, (Provider) thumbnailManagerProvider, metadataScheduleProvider, (Provider) defaultMediaSourceProvider, videoQualityControllerProvider, emsgMetadataTrackerProvider, (Provider) hlsScteForwarderProvider, (Provider) hlsDateRangeTrackerProvider, timelineListenerProvider, (Provider) drmDataCollectorProvider, compositeLoaderFactoryProvider, (Provider) storeBufferLevelProvider, videoQualityTrackerProvider));
      }

      /**
       * Returns one bundle per source component; repeated calls give the same object.
       */
      @Override
      public SourceBundle getSourceBundle() {
        return this.sourceBundleProvider.get();
      }
    }

    /**
     * Order matters only for field reads, since each provider's arguments must already be
     * assigned. The last two fields are read only by the source level.
     */
    private void initialize(SessionProvidersModule componentModuleParam,
        PlaylistConfig playlistConfigParam) {
      this.playlistConfigProvider = InstanceFactory.create(playlistConfigParam);
      // PlaylistServiceProvider builds the playlist reducer from both the player config and the
      // playlist config.
      this.playerReducerProvider = DoubleCheck.provider(PlaylistServiceProvider.create(playerComponent.config, playlistConfigProvider));
      // Playlist store over the player's PlayerStateStore, reached through
      // playerComponent.playerEventBus.
      this.playbackStateStoreProvider = DoubleCheck.provider(PlaybackStateStoreFactory.create((Provider) playerComponent.playerEventBus, playerReducerProvider));
      // Registry built from emitter, playlist store and config; getSourceRegistry returns this
      // same instance.
      this.sourceRegistryProvider = DoubleCheck.provider(SourceRegistryFactory.create((Provider) playerComponent.mainEventEmitterProvider, (Provider) playbackStateStoreProvider, playlistConfigProvider));
      // The registry must be assigned before this line, or this factory would receive null.
      this.sourceManagerProvider = DoubleCheck.provider(SourceManagerFactory.create((Provider) playbackStateStoreProvider, (Provider) sourceRegistryProvider));
      this.playbackPositionProvider = DoubleCheck.provider(PlaybackPositionProviderFactory.create((Provider) playbackStateStoreProvider, (Provider) sourceManagerProvider, (Provider) playerComponent.exoPlayerEngineProvider));
      // Reads only the source manager. The provider built on the next-but-one line takes it.
      this.bufferSufficiencyProvider = DoubleCheck.provider(BufferSufficiencyFactory.create((Provider) sourceManagerProvider));
      // Built from store, engine, device clock, scope and config. deviceClockProvider is assigned
      // late in the player initialize, which has finished before any playlist exists.
      this.liveTimeShiftControllerProvider = DoubleCheck.provider(LatencySynchronizerFactory.create((Provider) playbackStateStoreProvider, (Provider) playerComponent.exoPlayerEngineProvider, (Provider) playerComponent.deviceClockProvider, playerComponent.scopeProvider, playerComponent.config));
      // Takes nine providers, including the live time-shift controller just above. Many later
      // services at this level and each source's buffer level provider share this one instance.
      this.lowLatencySynchronizerProvider = DoubleCheck.provider(PlaybackControllerFactory.create(playerComponent.scopeProvider, (Provider) playbackStateStoreProvider, (Provider) playerComponent.mainEventEmitterProvider, playerComponent.playerEnvironmentProvider, (Provider) playbackPositionProvider, bufferSufficiencyProvider, (Provider) playerComponent.exoPlayerEngineProvider, (Provider) playerComponent.deviceClockProvider, (Provider) liveTimeShiftControllerProvider));
      this.timeChangedEmitterProvider = DoubleCheck.provider(LatencyStrategyFactory.create(playerComponent.scopeProvider, (Provider) playbackStateStoreProvider, playerComponent.config, (Provider) playerComponent.mainEventEmitterProvider, (Provider) playbackPositionProvider));
      // Joins store, source manager, the synchronizer field and position. The playback controller
      // on the next line needs it assigned first.
      this.timeShiftControllerProvider = DoubleCheck.provider(TimeShiftControllerFactory.create((Provider) playbackStateStoreProvider, (Provider) sourceManagerProvider, (Provider) lowLatencySynchronizerProvider, (Provider) playbackPositionProvider));
      this.playbackControllerProvider = DoubleCheck.provider(PlayerCoreFactory.create(playerComponent.scopeProvider, (Provider) playbackStateStoreProvider, (Provider) playerComponent.mainEventEmitterProvider, playerComponent.playerEnvironmentProvider, playerComponent.deficiencyReporterProvider, (Provider) lowLatencySynchronizerProvider, (Provider) playerComponent.exoPlayerEngineProvider, (Provider) sourceManagerProvider, (Provider) playbackPositionProvider, (Provider) timeShiftControllerProvider));
      // PlaybackControls built by OrchestratorProvider over the controller and the synchronizer.
      // The ad manager, service playlist, PlayerImpl and PlaybackController2 take it.
      this.playbackControlsProvider = DoubleCheck.provider(OrchestratorProvider.create(playbackControllerProvider, (Provider) lowLatencySynchronizerProvider));
      // Audio quality feeds the audio controller, which in turn feeds the subtitle controller.
      // These three lines therefore follow the dependency chain in order.
      this.audioQualityManagerProvider = DoubleCheck.provider(AudioQualityManagerFactory.create((Provider) playerComponent.mainEventEmitterProvider, (Provider) sourceManagerProvider, playerComponent.deficiencyReporterProvider, playerComponent.playerEnvironmentProvider, (Provider) playerComponent.exoPlayerEngineProvider, playerComponent.bitmovinTrackSelectorProvider, playerComponent.trackSelectionProvider, playerComponent.handler));
      this.audioControllerProvider = DoubleCheck.provider(DefaultAudioControllerFactory.createFactory((Provider) playerComponent.mainEventEmitterProvider, (Provider) sourceManagerProvider, playerComponent.deficiencyReporterProvider, playerComponent.playerEnvironmentProvider, (Provider) lowLatencySynchronizerProvider, (Provider) audioQualityManagerProvider, (Provider) playerComponent.exoPlayerEngineProvider, playerComponent.bitmovinTrackSelectorProvider));
      this.subtitleTrackControllerProvider = DoubleCheck.provider(SubtitleTrackControllerFactory.of((Provider) playerComponent.mainEventEmitterProvider, (Provider) sourceManagerProvider, playerComponent.playerEnvironmentProvider, (Provider) lowLatencySynchronizerProvider, (Provider) audioControllerProvider, (Provider) playerComponent.exoPlayerEngineProvider, playerComponent.bitmovinTrackSelectorProvider));
      // Video track selection draws on display resolution, the track selector and its factory, and
      // the player handler.
      this.videoTrackSelectionProvider = DoubleCheck.provider(VideoTrackSelectionFactory.create((Provider) playerComponent.mainEventEmitterProvider, (Provider) playerComponent.packageInfoProvider, (Provider) sourceManagerProvider, playerComponent.deficiencyReporterProvider, playerComponent.playerEnvironmentProvider, (Provider) playerComponent.exoPlayerEngineProvider, playerComponent.bitmovinTrackSelectorProvider, playerComponent.trackSelectionProvider, playerComponent.handler));
      // ContentEventForwarder built from the emitter alone and handed to the ad manager.
      this.contentEventForwarderProvider = DoubleCheck.provider(AdSchedulerFactory.createFactory((Provider) playerComponent.mainEventEmitterProvider));
      // AdManager joins scope, context, store, emitter, environment, synchronizer, controls,
      // forwarder and the player's ad container holder.
      this.adManagerProvider = DoubleCheck.provider(AdManagerFactory.create(playerComponent.scopeProvider, playerComponent.context, (Provider) playbackStateStoreProvider, (Provider) playerComponent.mainEventEmitterProvider, playerComponent.playerEnvironmentProvider, (Provider) lowLatencySynchronizerProvider, playbackControlsProvider, (Provider) contentEventForwarderProvider, playerComponent.adContainerHolderProvider));
      // VolumeSynchronizer is built on the ad manager, so it must come after it.
      this.volumeSynchronizerProvider = DoubleCheck.provider(AdPlaybackControllerFactory.create(playerComponent.scopeProvider, (Provider) playbackStateStoreProvider, (Provider) adManagerProvider));
      this.frameRateMonitorProvider = DoubleCheck.provider(FrameRateMonitorFactory.create((Provider) playerComponent.exoPlayerEngineProvider, (Provider) playerComponent.deviceClockProvider));
      this.timeServiceLowLatencyApiProvider = DoubleCheck.provider(TimeServiceLowLatencyApiFactory.create((Provider) lowLatencySynchronizerProvider));
      this.vrPlaybackControllerProvider = DoubleCheck.provider(VrRendererBinderFactory.newInstance((Provider) playerComponent.mainEventEmitterProvider, (Provider) sourceManagerProvider, playerComponent.viewportProvider, (Provider) playerComponent.vrApiProvider, playerComponent.observableRendererProvider));
      this.servicePlaylistProvider = DoubleCheck.provider(ServicePlaylistFactory.create((Provider) sourceManagerProvider, playbackControlsProvider));
      // Each playlist gets its own DRM session manager factory, but all of them share the
      // player-level DrmSessionManagerCache.
      this.drmSessionManagerFactoryProvider = DoubleCheck.provider(DefaultDrmSessionManagerFactory_Factory.newInstance((Provider) playerComponent.drmSessionManagerCacheProvider, playerComponent.deficiencyReporterProvider, playerComponent.context, playerComponent.playerEnvironmentProvider));
      // PlayerImpl aggregates twenty-three providers from both levels. No getter here returns it;
      // it feeds DefaultPlayer.
      this.playerImplProvider = DoubleCheck.provider(LocalPlayerFactory.create((Provider) playbackStateStoreProvider, (Provider) playerComponent.mainEventEmitterProvider, playerComponent.playerEnvironmentProvider, playerComponent.deficiencyReporterProvider, (Provider) lowLatencySynchronizerProvider, (Provider) playbackPositionProvider, timeChangedEmitterProvider, playbackControlsProvider, (Provider) subtitleTrackControllerProvider, (Provider) audioControllerProvider, (Provider) videoTrackSelectionProvider, (Provider) audioQualityManagerProvider, (Provider) adManagerProvider, volumeSynchronizerProvider, (Provider) frameRateMonitorProvider, (Provider) timeServiceLowLatencyApiProvider, (Provider) vrPlaybackControllerProvider, (Provider) playerComponent.vrApiProvider, (Provider) servicePlaylistProvider, playerComponent.bitmovinTrackSelectorProvider, playerComponent.bandwidthMeterProvider, (Provider) drmSessionManagerFactoryProvider, (Provider) playerComponent.exoPlayerEngineProvider));
      // Impression tracker built from scope, store, emitter, key holder, environment, preferences,
      // HTTP client and device clock.
      this.impressionTrackerProvider = DoubleCheck.provider(ImpressionTracker_Factory.create(playerComponent.scopeProvider, (Provider) playbackStateStoreProvider, (Provider) playerComponent.mainEventEmitterProvider, playerComponent.licenseKeyHolder, playerComponent.playerEnvironmentProvider, playerComponent.sharedPreferencesProvider, (Provider) playerComponent.playerFacadeProvider, (Provider) playerComponent.deviceClockProvider));
      this.playlistTransitionTrackerProvider = DoubleCheck.provider(PlaylistTransitionTrackerFactory.create((Provider) playbackStateStoreProvider, (Provider) playerComponent.exoPlayerEngineProvider, (Provider) playerComponent.mainEventEmitterProvider, (Provider) sourceManagerProvider));
      this.playbackStateSyncProvider = DoubleCheck.provider(SourceServiceFactory.create((Provider) playbackStateStoreProvider, (Provider) playerComponent.mainEventEmitterProvider, (Provider) playerComponent.exoPlayerEngineProvider, (Provider) playbackPositionProvider));
      // Module-backed and unmemoized, as are the next line's provider and the two cast providers
      // further down.
      this.latencySynchronizerProvider = ComponentModuleLatencySynchronizerFactory.create(componentModuleParam);
      this.playbackControlsModuleProvider = ComponentModulePlaybackControlsFactory.create(componentModuleParam);
      // Mixes memoized providers with the two module-backed ones assigned just above.
      this.playbackController2Provider = DoubleCheck.provider(ControllerFactory.create(playerComponent.scopeProvider, (Provider) playbackStateStoreProvider, (Provider) playerComponent.mainEventEmitterProvider, (Provider) lowLatencySynchronizerProvider, latencySynchronizerProvider, playbackControlsProvider, playbackControlsModuleProvider));
      this.playheadModeProcessorProvider = DoubleCheck.provider(PlaybackSessionFactory.create(playerComponent.scopeProvider, (Provider) playbackStateStoreProvider, (Provider) playerComponent.mainEventEmitterProvider, (Provider) sourceManagerProvider, (Provider) playerComponent.exoPlayerEngineProvider));
      // Wraps the player's StoreBufferApi together with this playlist's source manager.
      this.sourceBufferApiProvider = DoubleCheck.provider(SourceBufferApiFactory.create((Provider) sourceManagerProvider, (Provider) playerComponent.storeBufferApiProvider));
      this.bufferControllerProvider = DoubleCheck.provider(BufferAdapterFactory.create(playerComponent.scopeProvider, (Provider) playbackStateStoreProvider, playerComponent.bufferLoadControlProvider));
      this.metadataHandlerProvider = DoubleCheck.provider(MetadataHandlerFactory.create(playerComponent.scopeProvider, (Provider) playbackStateStoreProvider, (Provider) playerComponent.mainEventEmitterProvider, (Provider) sourceManagerProvider, (Provider) playerComponent.exoPlayerEngineProvider, (Provider) lowLatencySynchronizerProvider));
      this.playerSessionListenerProvider = DoubleCheck.provider(PlayerSessionListenerFactory.newFactory((Provider) playbackStateStoreProvider, (Provider) sourceManagerProvider, (Provider) playerComponent.exoPlayerEngineProvider));
      this.castPlayer2Provider = ComponentModuleCastPlayerFactory.create(componentModuleParam);
      this.castControllerProvider = ComponentModuleCastControllerFactory.create(componentModuleParam);
      // DefaultPlayer takes every provider it needs from those assigned above. The two fields
      // after it are read only by source components.
      this.defaultPlayerProvider = DoubleCheck.provider(SourceBundleFactory.create(playlistConfigProvider, (Provider) playbackStateStoreProvider, (Provider) playerComponent.mainEventEmitterProvider, (Provider) sourceRegistryProvider, (Provider) sourceManagerProvider, playerImplProvider, (Provider) impressionTrackerProvider, (Provider) playlistTransitionTrackerProvider, playbackStateSyncProvider, playbackController2Provider, playheadModeProcessorProvider, (Provider) sourceBufferApiProvider, bufferControllerProvider, (Provider) metadataHandlerProvider, playerSessionListenerProvider, playerComponent.castRemoteControlProvider, castPlayer2Provider, castControllerProvider));
      // Cast event listener from the module, unmemoized. Each source's bundle is its only reader.
      this.castEventListenerProvider = SessionFactory.create(componentModuleParam);
      this.hlsAttributesParserProvider = DoubleCheck.provider(HlsAttributesParserFactory.create());
    }
  }

  /**
   * Assigns each player-level provider once, in an order where every field is read only after its
   * assignment.
   */
  private void initialize(ApplicationModule applicationModuleParam,
      BaseModule baseModuleParam, CastModule castModuleParam, Context contextParam,
      PlayerConfig configParam, LicenseKeyHolder licenseKeyHolderParam) {
    // InstanceFactory rejects null; create has already checked it anyway.
    this.config = InstanceFactory.create(configParam);
    this.context = InstanceFactory.create(contextParam);
    // The Looper and the Handler below form the first memoized chain; the main emitter depends on
    // it.
    this.looper = DoubleCheck.provider(LooperProvider.create(applicationModuleParam, context));
    this.handler = DoubleCheck.provider(HandlerProvider.create(applicationModuleParam, looper));
    this.mainEventEmitterProvider = DoubleCheck.provider(MainEventEmitterFactory.create(handler));
    this.inMemoryStateStoreProvider = DoubleCheck.provider(InMemoryStateStoreFactory.create());
    this.playerStateReducerProvider = DoubleCheck.provider(ConfigProvider.create(config));
    // The raw (Provider) casts used throughout only loosen compile-time generic checks; the object
    // each get() returns is unchanged.
    this.playerEventBus = DoubleCheck.provider(PlayerStateStoreFactory.create((Provider) inMemoryStateStoreProvider, (Provider) playerStateReducerProvider));
    this.playerEnvironmentProvider = DoubleCheck.provider((Provider) PlayerEnvironmentFactory.create(context, config));
    this.deficiencyReporterProvider = DoubleCheck.provider((Provider) DeficiencyReporterFactory.create(context, (Provider) mainEventEmitterProvider));
    this.scopeProvider = DoubleCheck.provider((Provider) DefaultScopeProviderFactory.create());
    this.licenseKeyHolder = InstanceFactory.create(licenseKeyHolderParam);
    this.playerFacadeProvider = DoubleCheck.provider(PlayerImplFactory.create((Provider) scopeProvider));
    this.licenseValidatorProvider = DoubleCheck.provider(LicenseValidatorFactory.create((Provider) scopeProvider, (Provider) mainEventEmitterProvider, licenseKeyHolder, (Provider) playerEnvironmentProvider, (Provider) deficiencyReporterProvider, (Provider) playerFacadeProvider));
    this.storeBufferApiProvider = DoubleCheck.provider(StoreBufferApiFactory.create((Provider) playerEventBus));
    // Fully qualified because Dagger's InstanceFactory is imported under the same simple name.
    this.trackSelectionProvider = DoubleCheck.provider(com.bitmovin.player.factory.InstanceFactory.getInstance());
    this.bitmovinTrackSelectorProvider = DoubleCheck.provider(ExoTrackSelectionProvider.create(trackSelectionProvider));
    this.bufferLoadControlProvider = DoubleCheck.provider(BufferLoadControlFactory.getInstance());
    this.rendererReadingPeriodTrackerProvider = DoubleCheck.provider(RendererReadingPeriodTrackerFactory.getInstance());
    this.readingPeriodCollectorProvider = DoubleCheck.provider(ReadingPeriodCollectorFactory.createFactory((Provider) rendererReadingPeriodTrackerProvider));
    this.bandwidthMeterProvider = DoubleCheck.provider(BandwidthMeterFactory.create());
    // Fully qualified because the nested PlayerComponentFactory would otherwise shadow this
    // factory. The engine is built from context, handler, store, selector, load control,
    // collector, meter and environment.
    this.exoPlayerEngineProvider = DoubleCheck.provider(com.bitmovin.player.exoadapter.PlayerComponentFactory.create(context, handler, (Provider) playerEventBus, bitmovinTrackSelectorProvider, bufferLoadControlProvider, readingPeriodCollectorProvider, (Provider) bandwidthMeterProvider, (Provider) playerEnvironmentProvider));
    this.networkMonitorProvider = DoubleCheck.provider(ClockSynchronizationService_Factory.create());
    this.analyticsCollectorProvider = DoubleCheck.provider(ManagerFactory.create((Provider) scopeProvider, (Provider) playerEventBus, (Provider) mainEventEmitterProvider, (Provider) exoPlayerEngineProvider));
    // Memoized here, so every playlist's DRM factory shares it.
    this.drmSessionManagerCacheProvider = DoubleCheck.provider(DrmSessionManagerCache_Factory.getInstance());
    this.viewportProvider = DoubleCheck.provider(OrientationHandler_Factory.create((Provider) mainEventEmitterProvider));
    this.vrRendererProvider = DoubleCheck.provider(VrRendererProvider.instance());
    this.observableRendererProvider = DoubleCheck.provider(ObservableRendererFactory.create(vrRendererProvider));
    // Assigned after the orientation handler and the observable renderer, since it is built from
    // both of them and the emitter.
    this.vrApiProvider = DoubleCheck.provider(VrApiFactory.create((Provider) mainEventEmitterProvider, (Provider) viewportProvider, (Provider) observableRendererProvider));
    this.adContainerHolderProvider = DoubleCheck.provider(BaseAdContainerHolderProvider.create(baseModuleParam));
    this.castSessionControllerProvider = DoubleCheck.provider(SourceModuleFactory.create(castModuleParam));
    // Each CastModule-backed provider is wrapped in DoubleCheck, giving one instance per player.
    this.castRemoteControlProvider = DoubleCheck.provider(PlaybackStateFactory.create(castModuleParam));
    // Everything the wrapper needs is assigned above this line. The remaining fields serve only
    // the playlist and source levels.
    this.playerWrapperProvider = DoubleCheck.provider(PlayerInjectionFactory.create(config, handler, (Provider) mainEventEmitterProvider, (Provider) playerEventBus, (Provider) playerEnvironmentProvider, (Provider) deficiencyReporterProvider, (Provider) licenseValidatorProvider, (Provider) storeBufferApiProvider, (Provider) exoPlayerEngineProvider, (Provider) networkMonitorProvider, analyticsCollectorProvider, drmSessionManagerCacheProvider, (Provider) vrApiProvider, adContainerHolderProvider, castSessionControllerProvider, (Provider) castRemoteControlProvider));
    this.deviceClockProvider = DoubleCheck.provider(DeviceClockFactory.create());
    this.packageInfoProvider = DoubleCheck.provider(DisplayResolutionProviderFactory.create(context));
    this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesProvider.create(applicationModuleParam, context));
    this.playerProviderProvider = DoubleCheck.provider(PlayerProviderFactory.create());
    this.assetManagerProvider = DoubleCheck.provider(AssetManagerProvider.create(applicationModuleParam, context));
    // Built on the clock synchronization service assigned earlier. Each source's media source
    // factory provider takes it.
    this.clockSyncUtcTimingProvider = DoubleCheck.provider(UtcTimingProviderFactory.create((Provider) networkMonitorProvider));
  }
}
