/*
 * Queues scheduled ad items and plays them one at a time through each item's IMA AdsManager,
 * pausing the player store while ads run and resuming it when nothing is left. Items enter through
 * load or an AD_BREAK_READY event. playNextAd moves the queue head into currentAdItem. Items
 * without cue points start at once; others start only when their break is ready. Per-item IMA
 * event and error listeners then forward ad lifecycle events to the AdEventSender and finish
 * breaks so the next item can start. Play, PlaybackFinished and CastWaitingForDevice player
 * events, subscribed in the constructor, restart the queue or discard the current break.
 */
package com.bitmovin.player.ads2;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bitmovin.player.api.advertising.Ad;
import com.bitmovin.player.api.advertising.AdBreak;
import com.bitmovin.player.api.advertising.AdConfig;
import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.connection.ConnectionStateUtilsKt;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.PlaybackControls;
import com.bitmovin.player.state.PlayerActionsKt;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.util.TimeUtils;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.jvm.internal.Reflection;

/**
 * Queues ad items and controls their playback.
 */
public final class AdPlaybackController implements AdPlaybackControl, AdViewGroupListener {
    /**
     * Main-looper handler used when starting an ads manager.
     */
    private final Handler handler;
    private final PlayerStore store;
    private final PlayerEventDispatcher eventEmitter;
    /**
     * Supplies the current content time and duration, read when changing store state and when
     * comparing cue points.
     */
    private final LatencySynchronizer timeService;
    private final PlaybackControls playbackService;
    private final AdEventSender eventSender;

    /**
     * Unbounded queue, so adding never fails. Items leave it only in playNextAd and release.
     */
    @NonNull
    private final LinkedBlockingQueue<ScheduledAdItem> adQueue;

    /**
     * Item that is loading or playing. While it is non-null, playNextAd takes nothing from the
     * queue.
     */
    @Nullable
    private ScheduledAdItem currentAdItem;

    /**
     * Set when a cue point has already been reached without a fetch error, and cleared on
     * AD_BREAK_READY or AD_BREAK_FETCH_ERROR. It keeps isAd true while no item is current and the
     * queue is empty.
     */
    private boolean adInProgress;
    /**
     * True after STARTED or RESUMED and false after PAUSED. toggleAdPaused reads it and flips it
     * on TAPPED.
     */
    private boolean adPaused;
    /**
     * finishAdBreak sends AdBreakFinished only when this is set, then clears it, so each requested
     * pause yields at most one finished event.
     */
    private boolean contentPauseRequested;
    /**
     * Set by PlaybackFinished and cleared by Play. While it is set, updateStoreContentState does
     * not dispatch play.
     */
    private boolean playbackFinished;

    /**
     * Set by release. Item listeners check it and drop later events.
     */
    private boolean released;

    /**
     * Shared listener attached to items still LOADING. It detaches itself once the item reaches
     * LOADED or ERROR.
     */
    @NonNull
    private final LoadStateListener adItemListener;

    /**
     * Cleared when cast waiting discards a break. The next finishAdBreak then skips starting the
     * next item and resuming content, and sets it true again.
     */
    private boolean resumeEnabled;

    public AdPlaybackController(@NonNull PlayerStore store,
                                @NonNull PlayerEventDispatcher eventEmitter,
                                @NonNull LatencySynchronizer timeService,
                                @NonNull PlaybackControls playbackService,
                                @NonNull AdEventSender eventSender) {
        this.store = store;
        this.eventEmitter = eventEmitter;
        this.timeService = timeService;
        this.playbackService = playbackService;
        this.eventSender = eventSender;

        handler = new Handler(Looper.getMainLooper());
        adQueue = new LinkedBlockingQueue<>();
        resumeEnabled = true;

        // On LOADED, the item's IMA listeners are registered and the current ad plays. On ERROR,
        // the current item is dropped and the queue advances. Either way, content resumes in the
        // store when isAd is false. Other states leave the listener attached.
        adItemListener = new LoadStateListener() {
            @Override
            public void onLoadStateChanged(@NonNull ScheduledAdItem adItem,
                                           @NonNull LoadState adItemStatus) {
                if (adItemStatus == LoadState.LOADED) {
                    adItem.removeStateListener(this);
                    registerAdItemListeners(adItem);
                    playCurrentAd();
                    if (!isAd()) {
                        updateStoreContentState();
                    }
                } else if (adItemStatus == LoadState.ERROR) {
                    adItem.removeStateListener(this);
                    currentAdItem = null;
                    playNextAd();
                    if (!isAd()) {
                        updateStoreContentState();
                    }
                }
            }
        };

        // From here until release, Play, PlaybackFinished and CastWaitingForDevice reach this
        // controller.
        registerEventListeners();
    }

    // Entry points for the player event handler classes
    public static void dispatchPlay(AdPlaybackController controller, PlayerEvent.Play play) {
        // Static dispatchers let the handler classes reach the private event methods; each passes
        // the event through unchanged.
        controller.onPlay(play);
    }

    public static void dispatchPlaybackFinished(AdPlaybackController controller,
                                                PlayerEvent.PlaybackFinished playbackFinished) {
        controller.onPlaybackFinished(playbackFinished);
    }

    public static void dispatchCastWaitingForDevice(AdPlaybackController controller,
                                                    PlayerEvent.CastWaitingForDevice castWaitingForDevice) {
        controller.onCastWaitingForDevice(castWaitingForDevice);
    }

    /**
     * Each handler holds this controller as its receiver and calls the matching static dispatch
     * method.
     */
    private void registerEventListeners() {
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.Play.class),
                new PlayEventHandler(this));
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.PlaybackFinished.class),
                new PlaybackFinishedHandler(this));
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.CastWaitingForDevice.class),
                new CastWaitingHandler(this));
    }

    /**
     * Does nothing without a current item and ads manager. For an item without cue points the
     * whole ads manager is destroyed; otherwise only the current break is discarded, leaving later
     * cue points. A linear ad reference is cleared, but currentAdItem itself stays set.
     */
    private void discardAdBreak() {
        if (currentAdItem == null) {
            return;
        }

        AdsManager adsManager = currentAdItem.getAdsManager();
        if (adsManager == null) {
            return;
        }

        AdUtils2.getLogger().info("The ad break was discarded.");
        if (currentAdItem.hasNoCuePoints()) {
            adsManager.destroy();
        } else {
            adsManager.discardAdBreak();
        }

        Ad currentAd = currentAdItem.getAd();
        if (currentAd != null && currentAd.isLinear()) {
            currentAdItem.setAd(null);
        }
    }

    private void updateStoreAdState() {
        // Pauses the store at the current content time while an ad occupies the player.
        PlayerActionsKt.pause(store, eventEmitter, timeService.getCurrentTime(), false);
    }

    private void updateStoreContentState() {
        // Stops finished content from being restarted when the last ad ends.
        if (playbackFinished) {
            return;
        }
        PlayerActionsKt.play(store, eventEmitter, timeService.getCurrentTime());
    }

    /**
     * Takes the queue head only when no item is current. LOADED pauses the store if the item has
     * no cue points or its break is ready, then plays it. NOT_LOADED leaves the item current with
     * nothing else done. LOADING attaches adItemListener and pauses the store. ERROR drops the
     * item and recurses, so a run of failed items is skipped in one call.
     */
    private void playNextAd() {
        if (currentAdItem != null || adQueue.peek() == null) {
            return;
        }

        ScheduledAdItem item = adQueue.poll();
        if (item == null) {
            return;
        }
        currentAdItem = item;

        // A switch on a null enum throws NullPointerException, so a null state is logged here
        // instead. The item then stays current.
        if (item.getLoadState() == null) {
            AdUtils2.getLogger().error(
                    "playNextAd: The ad's current status is not explicitly handled: "
                            + item.getLoadState());
            return;
        }

        switch (item.getLoadState()) {
            case LOADED:
                if (item.hasNoCuePoints() || item.isBreakReady()) {
                    updateStoreAdState();
                }
                playCurrentAd();
                break;
            case NOT_LOADED:
                break;
            case LOADING:
                item.addStateListener(adItemListener);
                updateStoreAdState();
                break;
            case ERROR:
                currentAdItem = null;
                playNextAd();
                break;
            default:
                AdUtils2.getLogger().error(
                        "playNextAd: The ad's current status is not explicitly handled: "
                                + item.getLoadState());
                break;
        }
    }

    private void removeEventListeners() {
        eventEmitter.off(new PlayEventUnregisterHandler(this));
        eventEmitter.off(new PlaybackFinishedUnregisterHandler(this));
        eventEmitter.off(new CastWaitingUnregisterHandler(this));
    }

    /**
     * Items without cue points start directly; others go through the break-ready and cue-point
     * check.
     */
    private void playCurrentAd() {
        if (currentAdItem == null) {
            return;
        }

        if (currentAdItem.hasNoCuePoints()) {
            playCurrentAdItem(currentAdItem);
        } else {
            playAdWithCuePoints(currentAdItem);
        }
    }

    public void onAdBreakFinished() {
        finishAdBreak();
    }

    public void setContentPauseRequested() {
        this.contentPauseRequested = true;
    }

    @Override
    public boolean isAd() {
        // True while a break is awaited, an item is current or items are queued. Callers check it
        // after each step to decide whether content resumes.
        return adInProgress
               || currentAdItem != null
               || !adQueue.isEmpty();
    }

    @Override
    public void pause() {
        // Acts only on the current item's ads manager. adPaused is not touched here; it follows
        // the PAUSED and RESUMED events.
        if (currentAdItem != null && currentAdItem.getAdsManager() != null) {
            currentAdItem.getAdsManager().pause();
        }
    }

    @Override
    public void play() {
        if (currentAdItem != null && currentAdItem.getAdsManager() != null) {
            currentAdItem.getAdsManager().resume();
        }
    }

    @Override
    public void release() {
        // Set first, so listener callbacks during teardown are ignored. The current item and every
        // queued item then have their ads managers destroyed, and the queue ends empty.
        released = true;
        removeEventListeners();

        if (currentAdItem != null) {
            AdUtils2.releaseAdItem(currentAdItem);
            currentAdItem = null;
        }

        ScheduledAdItem item;
        while (adQueue.peek() != null) {
            item = adQueue.poll();
            if (item != null) {
                AdUtils2.releaseAdItem(item);
            }
        }
    }

    private void notifyAdBreakStarted() {
        // Sends a null break when no item is current.
        eventSender.sendAdBreakStarted(currentAdItem == null ? null : currentAdItem.getAdBreak());
    }

    private void playCurrentAdItem(@NonNull ScheduledAdItem adItem) {
        startAd(adItem);
    }

    /**
     * A ready break has its flag cleared and starts once. Otherwise cue points are scanned, and a
     * negative one is replaced by the content duration. A duration of null or exactly 1.0 counts
     * as 0. If any cue point is at or before the current time, the item stops being current
     * without being re-queued; AD_BREAK_READY later queues it again. Example: at time 30 with cue
     * points [10, 60], 10 <= 30 so adInProgress becomes true and the method returns. At time 5
     * none is reached, so the next queued item is tried.
     */
    private void playAdWithCuePoints(@NonNull ScheduledAdItem adItem) {
        if (adItem.isBreakReady()) {
            adItem.clearBreakReady();
            startAd(adItem);
        } else {
            double currentTime = timeService.getCurrentTime();
            Double d = timeService.getDuration();
            if (d != null && d == 1.0d) {
                d = null;
            }
            double duration = d == null ? 0.0d : d;
            AdsManager adsManager = adItem.getAdsManager();
            if (adsManager != null) {
                List<Float> cuePoints = adsManager.getAdCuePoints();
                if (cuePoints != null) {
                    for (Float cuePoint : cuePoints) {
                        float cuePointVal = cuePoint;
                        if (cuePointVal < 0.0F) {
                            cuePointVal = (float) duration;
                        }
                        if (cuePointVal <= currentTime) {
                            adInProgress = !adItem.isFetchError();
                            adItem.clearFetchError();
                            currentAdItem = null;
                            return;
                        }
                    }
                }
            }
            currentAdItem = null;
            playNextAd();
        }
    }

    /**
     * The sink sees the item before start. start is handed to TimeUtils.post with the main-looper
     * handler rather than called inline.
     */
    private void startAd(@NonNull ScheduledAdItem adItem) {
        if (adItem.getAdsManager() == null) {
            return;
        }

        if (callback != null) {
            callback.sinkAd(adItem);
        }
        AdsManager adsManager = adItem.getAdsManager();
        TimeUtils.post(handler, () -> adsManager.start());
    }

    /**
     * Adjusts the item's schedule time, then drops the current item. AdBreakFinished is sent only
     * if a content pause was requested. The queue continues unless a cast wait blocked resuming.
     */
    private void finishAdBreak() {
        if (currentAdItem != null) {
            AdPlaybackHelper.adjustScheduleTime(currentAdItem, timeService, playbackService);
        }

        // The break is read before setAdBreak(null) so AdBreakFinished can still report it.
        AdBreak adBreak =
                currentAdItem == null ? null : currentAdItem.getAdBreak();
        if (currentAdItem != null) {
            currentAdItem.setAdBreak(null);
        }
        currentAdItem = null;

        if (contentPauseRequested) {
            contentPauseRequested = false;
            eventSender.sendAdBreakFinished(adBreak);
        }

        if (resumeEnabled) {
            playNextAd();
            if (!isAd()) {
                updateStoreContentState();
            }
        } else {
            AdUtils2.getLogger().info("Resume after ad was prevented.");
            resumeEnabled = true;
        }
    }

    @Override
    public void adViewGroupUpdate(@Nullable ViewGroup oldViewGroup, @Nullable ViewGroup newViewGroup) {
        // Arguments are swapped because updateViewGroups takes the new group first.
        updateViewGroups(newViewGroup, oldViewGroup);
    }

    public void updateViewGroups(@Nullable ViewGroup viewGroup, @Nullable ViewGroup viewToRelease) {
        if (currentAdItem == null) {
            return;
        }

        // The check is made against the new view group, and the break is discarded when the
        // item cannot be shown on it.
        boolean canDisplay = currentAdItem.canShowOn(viewGroup);
        if (!canDisplay) {
            discardAdBreak();
        }
    }

    @Override
    public void stop() {
        // Skips the current ad and clears a linear ad reference. The item stays current until IMA
        // events finish the break.
        if (currentAdItem != null &&
            !(currentAdItem.getAdsManager() == null)) {
            AdsManager adsManager = currentAdItem.getAdsManager();
            adsManager.skip();
            if (currentAdItem.getAd() != null && currentAdItem.getAd().isLinear()) {
                currentAdItem.setAd(null);
            }
        }
    }

    @Override
    public void load(@NonNull ScheduledAdItem adItem) {
        // Items already in ERROR are never queued.
        if (adItem.getLoadState() == LoadState.ERROR) {
            return;
        }

        // A LOADED item gets no load-state callback, so its IMA listeners are added now. LOADING
        // items get them through adItemListener.
        if (adItem.getLoadState() == LoadState.LOADED) {
            registerAdItemListeners(adItem);
        }

        queueAdItem(adItem);
        playNextAd();
    }

    /**
     * Pauses when the flag is true and resumes when it is false, then flips it. STARTED sets it
     * true, so the first tap after start pauses.
     */
    private void toggleAdPaused(@NonNull ScheduledAdItem adItem) {
        final boolean paused = adPaused;
        AdsManager adsManager = adItem.getAdsManager();

        if (paused) {
            if (adsManager != null) {
                adsManager.pause();
            }
        } else if (adsManager != null) {
            adsManager.resume();
        }
        adPaused = !adPaused;
    }

    /**
     * Notified before the playback of an ad item is started.
     */
    @Nullable
    private AdItemSink callback;

    private boolean queueAdItem(@NonNull ScheduledAdItem adItem) {
        // Always true for this unbounded queue, and callers ignore it.
        return adQueue.add(adItem);
    }

    private void onPlay(PlayerEvent.Play play) {
        // Ignored while a remote connection is connecting or connected. Otherwise the finished
        // flag is cleared and the queue advances.
        if (ConnectionStateUtilsKt.isConnectingOrConnected(
                store.getPlayerState().getRemoteConnection().getValue())) {
            return;
        }

        playbackFinished = false;
        playNextAd();
    }

    private void onPlaybackFinished(PlayerEvent.PlaybackFinished playbackFinished) {
        if (ConnectionStateUtilsKt.isConnectingOrConnected(
                store.getPlayerState().getRemoteConnection().getValue())) {
            return;
        }

        // Set before advancing, so an ad chain that ends now does not send play to the store.
        this.playbackFinished = true;
        playNextAd();
    }


    private void handleAdError(@NonNull ScheduledAdItem adItem, @NonNull AdErrorEvent adErrorEvent) {
        // Uses the IMA error's code number and message, and passes the item's break as the ad
        // config.
        eventSender.sendAdError(createAdError(
                adItem.getAdItem(),
                adErrorEvent.getError(),
                adItem.getAdBreak())
        );
    }

    private void onCastWaitingForDevice(PlayerEvent.CastWaitingForDevice castWaitingForDevice) {
        // Acts only when an ads manager exists. Resume is disabled before discarding, so the
        // following finishAdBreak leaves content paused.
        AdsManager adsManager = currentAdItem == null ? null : currentAdItem.getAdsManager();

        if (adsManager == null) {
            return;
        }

        resumeEnabled = false;
        discardAdBreak();
    }

    /**
     * Events come from the listener's own item, but most are reported against currentAdItem. A
     * null event type is ignored.
     */
    private void handleAdEvent(@NonNull ScheduledAdItem adItem, @NonNull AdEvent adEvent) {
        AdEvent.AdEventType adEventType = adEvent.getType();
        if (adEventType != null) {
            switch (adEventType) {
                case STARTED:
                    adPaused = true;
                    com.google.ads.interactivemedia.v3.api.Ad imaAd = adEvent.getAd();
                    setCurrentAd(adEvent);

                    eventSender.sendAdStarted(
                            imaAd.getDuration(),
                            imaAd.getSkipTimeOffset(),
                            currentAdItem);
                    break;
                case ALL_ADS_COMPLETED:
                    // Destroys and detaches this item's ads manager once IMA reports every ad
                    // done.
                    AdUtils2.releaseAdItem(adItem);
                    break;
                case CLICKED:
                    eventSender.sendAdClicked(
                            currentAdItem == null || currentAdItem.getAd() == null
                                    ? null : currentAdItem.getAd().getClickThroughUrl());
                    break;
                case COMPLETED:
                    eventSender.sendAdFinished(currentAdItem);
                    if (currentAdItem != null) {
                        currentAdItem.setAd(null);
                    }

                    break;
                case FIRST_QUARTILE:
                    eventSender.sendAdQuartile(AdQuartile.FirstQuartile);
                    break;
                case MIDPOINT:
                    eventSender.sendAdQuartile(AdQuartile.MidPoint);
                    break;
                case PAUSED:
                    adPaused = false;
                    break;
                case RESUMED:
                    adPaused = true;
                    break;
                case SKIPPED:
                    eventSender.sendAdSkipped(currentAdItem);
                    if (currentAdItem != null) {
                        currentAdItem.setAd(null);
                    }

                    break;
                case TAPPED:
                    toggleAdPaused(adItem);
                    break;
                case THIRD_QUARTILE:
                    eventSender.sendAdQuartile(AdQuartile.ThirdQuartile);
                    break;
                case AD_BREAK_FETCH_ERROR:
                    adInProgress = false;
                    finishAdBreak();
                    break;
                // Queues again the item that playAdWithCuePoints dropped, and tries to play it
                // now.
                case AD_BREAK_READY:
                    adInProgress = false;
                    queueAdItem(adItem);
                    playNextAd();
                    break;
                case CONTENT_PAUSE_REQUESTED:
                    notifyAdBreakStarted();
                    // Recorded so the matching CONTENT_RESUME_REQUESTED sends AdBreakFinished.
                    contentPauseRequested = true;
                    break;
                case CONTENT_RESUME_REQUESTED:
                    finishAdBreak();
                    break;
                default:
                    break;
            }
        }
    }

    private void setCurrentAd(@NonNull AdEvent adEvent) {
        // Converts the IMA ad using the item's source config. A null IMA ad stores null on the
        // item.
        SourceConfig sourceConfig =
                currentAdItem == null ? null : currentAdItem.getSourceConfig();
        Ad ad =
                adEvent.getAd() == null ? null : ImaAdBuilder.createAd(adEvent.getAd(), sourceConfig);

        if (currentAdItem != null) {
            currentAdItem.setAd(ad);
        }
    }

    public void setCallback(@NonNull AdItemSink callback) {
        // Only one sink is held; a later call replaces it.
        this.callback = callback;
    }

    private PlayerEvent.AdError createAdError(@NonNull AdItem adItem,
                                              @NonNull AdError adError,
                                              @Nullable AdConfig adConfig) {
        return new PlayerEvent.AdError(
                adItem,
                adError.getErrorCodeNumber(),
                adError.getMessage(),
                adConfig);
    }

    /**
     * Both listeners close over this item and drop events after release.
     */
    private void registerAdItemListeners(@NonNull ScheduledAdItem adItem) {
        adItem.addAdErrorListener(adErrorEvent -> {
            if (!released) {
                handleAdError(adItem, adErrorEvent);
            }
        });
        adItem.addAdEventListener(adEvent -> {
            if (!released) {
                handleAdEvent(adItem, adEvent);
            }
        });
    }
}
