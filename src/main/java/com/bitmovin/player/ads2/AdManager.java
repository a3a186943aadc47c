/*
 * Owns a lazily built ad playback stack and exposes it as an AdPlayer. The constructor subscribes
 * to ad break and playback finished events. If the advertising config has a schedule, it builds
 * the components and hands each item to the scheduler; scheduleAd does the same for a single item.
 * initAdComponents creates an ad PlayerWrapper, a view, loaders and players keyed by source type,
 * and the scheduler that links them. Until they exist, calls return defaults or do nothing.
 * dispose unsubscribes, releases the stack and sets the flag that every event handler checks
 * first.
 */
package com.bitmovin.player.ads2;

import android.content.Context;
import android.view.ViewGroup;

import com.bitmovin.player.ads.PlayerWrapper;
import com.bitmovin.player.ads.VideoAdPlayerAdapter;
import com.bitmovin.player.api.advertising.AdConfig;
import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.advertising.AdSourceType;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.config.PlayerProvider;
import com.bitmovin.player.config.PlayerProviderKt;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.PlaybackControls;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.state.PlayerStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class AdManager implements AdObserverHolder, AdPlayer {

  private final ScopeProvider scopeProvider;
  private final Context context;
  private final PlayerStore store;
  private final PlayerEventDispatcher eventEmitter;
  private final PlayerEnvironment configService;
  private final LatencySynchronizer timeService;
  private final PlaybackControls playbackService;
  private final AdEventListener adPlaybackEventSender;
  private final AdContainerHolder adViewGroupHolder;
  private final PlayerProvider playerFactory;

  /**
   * Turns each resolution callback from the waterfall loader into an AdError event carrying the
   * code, message and config. A null scheduled item gives an event with a null ad item.
   */
  private final AdBreakResolveListener adErrorListener = new AdBreakResolveListener() {
    @Override
    public void onAdBreakResolved(ScheduledAdItem scheduledAdItem, int errorCode, String errorMessage, AdConfig adConfig) {
      eventEmitter.emit(new PlayerEvent.AdError(scheduledAdItem == null ? null : scheduledAdItem.getAdItem(), errorCode, errorMessage, adConfig));
    }
  };

  /**
   * Observers of ad view group changes. The list starts empty, gains four components in
   * initAdComponents and is reset to empty on release.
   */
  private List<? extends AdViewGroupListener> adItems = CollectionsKt.emptyList();

  @Override
  public void setObservers(List<? extends AdViewGroupListener> observers) {
    this.adItems = observers;
  }

  @Override
  public List<AdViewGroupListener> getObservers() {
    // An unchecked cast of the stored wildcard list; callers get the same list object that
    // setObservers stored.
    return (List<AdViewGroupListener>) this.adItems;
  }

  public void addObserver(AdViewGroupListener observer) {
    AdObserverHolder.ObserverDefaults.addObserver(this, observer);
  }

  /**
   * Passes the old and new container to each observer, in list order.
   */
  public void notifyObservers(ViewGroup oldViewGroup, ViewGroup newViewGroup) {
    for (AdViewGroupListener observer : getObservers()) {
      observer.adViewGroupUpdate(oldViewGroup, newViewGroup);
    }
  }

    /**
     * The ad-only player. It is null before initAdComponents and after release, which
     * isAdComponentsReady and the delegating getters test.
     */
    private PlayerWrapper playerWrapper;

    /**
     * The view, loader, scheduler and player fields are set in initAdComponents and are
     * dereferenced only after a readiness check or right after initialization.
     */
    private AdVideoLayout adViewHandler;

    private AdController adLoader;

    private AdItemConsumer adScheduler;

    private AdPlaybackControl adPlayer;

  @Inject
  public AdManager(ScopeProvider scopeProvider,
                   Context context,
                   PlayerStore store,
                   PlayerEventDispatcher eventEmitter,
                   PlayerEnvironment configService,
                   LatencySynchronizer timeService,
                   PlaybackControls playbackService,
                   AdEventListener adPlaybackEventSender,
                   AdContainerHolder adViewGroupHolder) {

    this.scopeProvider = scopeProvider;
    this.context = context;
    this.store = store;
    this.eventEmitter = eventEmitter;
    this.configService = configService;
    this.timeService = timeService;
    this.playbackService = playbackService;
    this.adPlaybackEventSender = adPlaybackEventSender;
    this.adViewGroupHolder = adViewGroupHolder;

    // The factory used for the ad player, the ad view and the handler is created here rather than
    // injected.
    this.playerFactory = PlayerProviderKt.create();

    // Registers a callback bound to this manager on the container holder; dispose replaces it with
    // null.
    this.adViewGroupHolder.setOnChangeCallback(new AdViewGroupListener.NotifyObserversReference(this));

    // Each subscription is a function reference bound to this manager. dispose removes them with
    // matching Remover objects.
    AdBreakStartedHandler adBreakStartedHandler =
      new AdBreakStartedHandler(this);
    eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.AdBreakStarted.class), adBreakStartedHandler);

    AdBreakFinishedHandler adBreakFinishedHandler =
      new AdBreakFinishedHandler(this);
    eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.AdBreakFinished.class), adBreakFinishedHandler);

    PlaybackFinishedHandler playbackFinishedHandler =
      new PlaybackFinishedHandler(this);
    eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.PlaybackFinished.class), playbackFinishedHandler);

    // Runs last, after every field and subscription is set, because it may build the whole
    // component stack.
    scheduleAdsFromConfig();
  }

  private void scheduleAdsFromConfig() {
    List<AdItem> scheduleItems = configService.getPlayerConfig().getAdvertisingConfig().getSchedule();

    // An empty schedule builds nothing; components are then created only by a later scheduleAd.
    if (!scheduleItems.isEmpty()) {
      initAdComponents();
      // collectionSizeOrDefault returns the list size, so a 3-item schedule gives capacity 3. All
      // items are wrapped before the first acceptAd call.
      Collection<ScheduledAdItem> scheduledItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(scheduleItems, 10));

      for (AdItem item : scheduleItems) {
        ScheduledAdItem it = new ScheduledAdItem(item);
        scheduledItems.add(it);
      }

      for (ScheduledAdItem it : scheduledItems) {
        adScheduler.acceptAd(it);
      }
    }
  }

  /**
   * Builds one loader per source type: a progressive scheduler, and an IMA controller that drives
   * the shared ad player through a VideoAdPlayerAdapter inside the current container. Only the IMA
   * loader becomes an observer.
   */
  private Map<AdSourceType, AdController> createAdLoaders(final PlayerWrapper playerWrapper) {
    Pair<AdSourceType, AdController> progressiveLoader =
      TuplesKt.to(AdSourceType.Progressive, AdComponentFactory.createAdPlaybackScheduler());
    AdsController imaAdLoader = AdComponentFactory.createAdPlayer(
      scopeProvider,
      context,
      eventEmitter,
      configService,
      timeService,
      new VideoAdPlayerAdapter(playerWrapper),
      adViewGroupHolder.getViewGroup()
    );
    addObserver(imaAdLoader);
    return MapsKt.mapOf(
      progressiveLoader,
      TuplesKt.to(AdSourceType.Ima, imaAdLoader)
    );
  }

  /**
   * Builds one playback control per source type. The progressive one also gets a handler from
   * createMainHandler, and only the IMA break manager is registered as an observer.
   */
  private Map<AdSourceType, AdPlaybackControl> createAdPlayers(final PlayerWrapper playerWrapper) {
    Pair<AdSourceType, AdPlaybackControl> progressivePlayer =
      TuplesKt.to(AdSourceType.Progressive, AdModule.createOverlayAdManager(
        playerWrapper,
        store,
        eventEmitter,
        timeService,
        playbackService,
        playerFactory.createMainHandler()
      ));
    AdPlaybackController imaAdBreakManager = AdModule.createAdBreakManager(
      playerWrapper,
      store,
      eventEmitter,
      timeService,
      playbackService
    );
    addObserver(imaAdBreakManager);
    return MapsKt.mapOf(
      progressivePlayer,
      TuplesKt.to(AdSourceType.Ima, imaAdBreakManager)
    );
  }

  /**
   * Does nothing while components exist. The order matters: the wrapper comes first because the
   * view, loaders and players all take it, and adLoader and adPlayer must be set before the
   * scheduler is built from them.
   */
  private void initAdComponents() {
    if (isAdComponentsReady())
      return;

    PlayerWrapper playerWrapper = playerFactory.createAdPlayer(context);
    // The ad player starts at the stored local volume and mute state.
    playerWrapper.setVolume(store.getPlayerState().getLocalVolume().getValue().getValue());
    if (store.getPlayerState().getLocalVolume().getValue().isMuted()) {
      playerWrapper.mute();
    }
    AdVideoLayout adViewHandler = playerFactory.createAdView(context, playerWrapper, adViewGroupHolder.getViewGroup());
    addObserver(adViewHandler);
    this.adViewHandler = adViewHandler;
    // The waterfall loader receives both loaders keyed by source type and reports resolutions to
    // adErrorListener.
    WaterfallAdLoader waterfallAdLoader = new WaterfallAdLoader(createAdLoaders(playerWrapper));
    waterfallAdLoader.addListener(adErrorListener);
    this.adLoader = waterfallAdLoader;
    this.adPlayer = new AdPlayerRouter(createAdPlayers(playerWrapper));
    AdScheduler2 scheduler = new AdScheduler2(
      store,
      eventEmitter,
      scopeProvider,
      timeService,
      adLoader,
      adPlayer,
      adViewGroupHolder.getViewGroup()
    );
    addObserver(scheduler);
    this.adScheduler = scheduler;

    // playerWrapper is assigned last, so isAdComponentsReady turns true only once every other
    // component field is set.
    playerWrapper.addVideoAdPlayerCallback(adPlaybackEventSender);
    this.playerWrapper = playerWrapper;
  }

  // Components exist between initialization and release, and are never used again once disposed.
  private boolean isAdComponentsReady() {
    // A disposed manager reports not ready even while a wrapper is still referenced.
    return !this.disposed && this.playerWrapper != null;
  }

  private void releaseAdComponents() {
    if (!isAdComponentsReady()) {
      return;
    }
    // Releases the loader, scheduler and player, then destroys the wrapper. Clearing playerWrapper
    // makes later calls see the manager as not ready.
    this.adLoader.release();
    this.adScheduler.release();
    this.adPlayer.release();
    PlayerWrapper playerWrapper = this.playerWrapper;
    if (playerWrapper != null) {
      playerWrapper.destroy();
    }
    this.playerWrapper = null;
    // The view handler first gets a change from the current container to null and is then
    // released. The observer list is emptied, so later container changes reach none of the
    // released parts.
    this.adViewHandler.adViewGroupUpdate(adViewGroupHolder.getViewGroup(), null);
    this.adViewHandler.release();
    setObservers(CollectionsKt.emptyList());
  }


  private boolean disposed;

  @Override
  public void dispose() {
    // Clears the container callback and the subscriptions first. Each Remover is a new object with
    // the same receiver, method name and signature as the reference registered in the constructor.
    this.adViewGroupHolder.setOnChangeCallback((Function2) null);
    eventEmitter.off(new AdBreakStartedRemover(this));
    eventEmitter.off(new AdBreakFinishedRemover(this));
    eventEmitter.off(new PlaybackFinishedRemover(this));

    releaseAdComponents();
    // disposed is set only after releaseAdComponents, because release returns early once
    // isAdComponentsReady sees disposed as true.
    disposed = true;

  }

  @Override
  public double getCurrentTime() {
    PlayerWrapper playerWrapper = this.playerWrapper;
    // Without an ad player, the time reads 0.0 here and the duration reads -1.0 below.
    return playerWrapper == null ? 0.0 : playerWrapper.getCurrentTime();
  }

  @Override
  public double getDuration() {
    PlayerWrapper playerWrapper = this.playerWrapper;
    return playerWrapper == null ? -1.0 : playerWrapper.getDuration();
  }

  @Override
  public boolean isAd() {
    // The short-circuit keeps adPlayer from being read before initialization or after dispose.
    return isAdComponentsReady() && adPlayer.isAd();
  }

  @Override
  public boolean isPaused() {
    PlayerWrapper playerWrapper = this.playerWrapper;
    return playerWrapper == null ? false : playerWrapper.isPaused();
  }

  @Override
  public boolean isPlaying() {
    PlayerWrapper playerWrapper = this.playerWrapper;
    return playerWrapper == null ? false : playerWrapper.isPlaying();
  }

  @Override
  public void mute() {
    PlayerWrapper playerWrapper = this.playerWrapper;
    if (playerWrapper != null) {
      playerWrapper.mute();
    }
  }

  @Override
  public void pause() {
    // pause, play and skipAd are ignored before initialization and after dispose.
    if (!isAdComponentsReady()) {
      return;
    }
    adPlayer.pause();
  }

  @Override
  public void play() {
    if (!isAdComponentsReady()) {
      return;
    }
    adPlayer.play();
  }

  @Override
  public void scheduleAd(AdItem adItem) {
    // Builds the components on first use, so this works even when the configured schedule was
    // empty.
    initAdComponents();
    adScheduler.acceptAd(new ScheduledAdItem(adItem));

  }

  @Override
  public void setVolume(int volume) {
    PlayerWrapper playerWrapper = this.playerWrapper;
    if (playerWrapper != null) {
      playerWrapper.setVolume(volume);
    }
  }

  @Override
  public void skipAd() {
    if (!isAdComponentsReady()) {
      return;
    }

    // A skip is carried out by stopping the routed ad player.
    adPlayer.stop();
  }

  @Override
  public void unmute() {
    PlayerWrapper playerWrapper = this.playerWrapper;
    if (playerWrapper != null) {
      playerWrapper.unmute();
    }
  }

  /**
   * Static bridges that the function reference classes use to reach the private event handlers.
   */
  public static final void forwardAdBreakFinished(AdManager adManager, PlayerEvent.AdBreakFinished adBreakFinished) {
    adManager.onAdBreakFinished(adBreakFinished);
  }

  public static final void forwardAdBreakStarted(AdManager adManager, PlayerEvent.AdBreakStarted adBreakStarted) {
    adManager.onAdBreakStarted(adBreakStarted);
  }

  public static final void forwardPlaybackFinished(AdManager adManager, PlayerEvent.PlaybackFinished playbackFinished) {
    adManager.onPlaybackFinished(playbackFinished);
  }

  private final void onAdBreakStarted(PlayerEvent.AdBreakStarted adBreakStarted) {
    if (disposed) return;
    // At break start, the AdUtils.isUntrackedEvent filter is handed to the dispatcher's
    // removeWhere.
    eventEmitter.removeWhere(AdBreakStartedEventFilter.INSTANCE);
  }


  private final void onAdBreakFinished(PlayerEvent.AdBreakFinished adBreakFinished) {
    if (disposed) return;
    // At break end, the wrapper is unloaded but stays referenced, so the components remain ready
    // for later breaks; then the same filter goes to clearWhere.
    PlayerWrapper playerWrapper_Final = this.playerWrapper;
    if (playerWrapper_Final != null) {
      playerWrapper_Final.unload();
    }

    eventEmitter.clearWhere(AdBreakFinishedEventFilter.INSTANCE);
  }

  private final void onPlaybackFinished(PlayerEvent.PlaybackFinished playbackFinished) {
    if (disposed) return;
    // After main playback finishes, the ad player's callbacks are told of destruction; the wrapper
    // itself is neither destroyed nor cleared here.
    PlayerWrapper playerWrapper_Final = this.playerWrapper;
    if (playerWrapper_Final != null) {
      playerWrapper_Final.notifyCallbacksDestroyed();
    }
  }
}
