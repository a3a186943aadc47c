package com.bitmovin.player.ads2;

import android.os.Handler;

import com.bitmovin.player.ads.PlayerWrapper;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.PlaybackControls;
import com.bitmovin.player.state.PlayerActionsKt;
import com.bitmovin.player.state.PlayerStore;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Reflection;

/**
 * The AdScheduler
 */
public final class AdScheduler implements AdPlaybackControl {

  private final PlayerWrapper adPlayer; // The other player for playing ads
  private final Handler mainHandler; // handle to the main thread for operations on the player
  private final PlayerStore store; // Just used to track the content position
  private final LatencySynchronizer timeService; // access to content time
  private final PlaybackControls playbackService; // access to playback controls
  private final PlayerAdEventEmitter eventSender; // for ad break start/end events
  private final PlayerEventDispatcher eventEmitter; // for other events from the player. e.g. cast waiting

  private final Queue<ScheduledAdItem> pendingQueue; // The queue of ad items to be played
  private ScheduledAdItem currentItem; // The ad item currently being played

  private final LoadStateListener scheduleCallback;

  public AdScheduler(
      PlayerWrapper adPlayer,
      Handler mainHandler,
      PlayerStore store,
      LatencySynchronizer timeService,
      PlaybackControls playbackService,
      PlayerAdEventEmitter eventSender,
      PlayerEventDispatcher eventEmitter

  ) {
    // Construction registers this scheduler for cast-waiting events right away, so a
    // CastWaitingForDevice event can reach it before any ad is loaded. Such an event is a no-op
    // until an ad is present.
    this.adPlayer = adPlayer;
    this.mainHandler = mainHandler;
    this.store = store;
    this.timeService = timeService;
    this.playbackService = playbackService;
    this.eventSender = eventSender;
    this.eventEmitter = eventEmitter;

    // A single FIFO holds items in the order load() was called. Only one of them is taken out at a
    // time, by advanceQueue.
    this.pendingQueue = new LinkedBlockingQueue<>();

    // event handlers
    this.scheduleCallback = (adItem, state) -> handleItemState(this, adItem, state);
    eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.CastWaitingForDevice.class), new CastWaitingForDeviceAdapter(this));
  }

  // Gives the ad breaks created here access to the content time
  LatencySynchronizer getTimeService() {
    return this.timeService;
  }

  /**
   * Enqueue the ad to be played
   */
  private void enqueue(ScheduledAdItem scheduledAdItem) {
    pendingQueue.add(scheduledAdItem);
  }

  /**
   * Queue up an ad item to be played. When it is reached the load will be triggered
   * @param scheduledAdItem
   */
  @Override
  public void load(ScheduledAdItem scheduledAdItem) {
    // Items that have already failed are dropped here and never reach the queue. An item can still
    // turn to ERROR while it waits in the queue, which advanceQueue handles.
    if (scheduledAdItem.getLoadState() == LoadState.ERROR) {
      return;
    }

    // put in the queue for playback later
    enqueue(scheduledAdItem);

    // if no current ad then immediately advance to the next ad for playback
    advanceQueue();
  }

  /**
   * Get the next ad from the queue and move to play it.
   */
  private void advanceQueue() {
    // We handle 1 at a time right now... so if this already exists return
    if (this.currentItem != null) {
      return;
    }

    // We will take the ad from the queue and put it in the current spot
    final ScheduledAdItem scheduledAdItem = pendingQueue.poll();

    if (scheduledAdItem == null) {
      return;
    }

    final LoadState loadState = scheduledAdItem.getLoadState();
    if (loadState != null) {
      // A null load state leaves the item current without a listener. Nothing will then move the
      // queue on until finishAd or releaseCurrentItem clears it.
      switch (loadState) {
        case NOT_LOADED:
        case LOADING:
          // The listener stays attached, so the later LOADED or ERROR transition arrives through
          // handleStateChange.
          scheduledAdItem.addStateListener(scheduleCallback);
          break;
        case LOADED:
          // already loaded so we can preempt the listener mechanism and play it
          scheduledAdItem.addStateListener(scheduleCallback);
          markContentPosition(); // mark this part of the content as paused
          startAdOnPlayer(this.adPlayer, scheduledAdItem);
          break;
        case ERROR:
          // The recursion skips every errored item in a row. It ends on the first usable item or
          // on an empty queue.
          scheduledAdItem.removeStateListener(scheduleCallback);
          // this ad errored so re-process the queue
          advanceQueue();
          return;
      }
    }

    // This is set after startAdOnPlayer only posts work to the main handler. So currentItem is
    // already in place when the posted load and its SourceEvent.Load run.
    this.currentItem = scheduledAdItem;
  }

  /**
   * Create the ad and ad break objects for the current item
   */
  private void startCurrentAd() {

    final ScheduledAdItem adItem = this.currentItem;
    if (adItem != null) {
      // The one id is shared by the ad and its break, so the pair can be matched to each other.
      final String adUUID = UUID.randomUUID().toString();

      // The duration is read from the ad player at this moment, after its source has loaded.
      adItem.setAd(new DefaultLinearAd(0, 0, this.adPlayer.getDuration(), false, adUUID, null, AdPlaybackHelper.getAdTagUrl(adItem), null, null));
      // The ad must be set before the break, because AdBreakImpl reads getAd() into its singleton
      // list.
      adItem.setAdBreak(new AdBreakImpl(adUUID, adItem, this));
    }
  }

  /**
   * Set a record of the point in the content where we should return to
   */
  private void markContentPosition() {
    // Track the content position so we can return the same spot
    PlayerActionsKt.pause(this.store, this.eventEmitter, timeService.getCurrentTime(), false);
  }

  private void saveContentPosition() {
    // Track the content position so we can return the same spot
    PlayerActionsKt.play(this.store, this.eventEmitter, timeService.getCurrentTime());
  }

  /**
   * Operations that occur depending on the load state
   * @param scheduledAdItem
   */
  private void handleStateChange(ScheduledAdItem scheduledAdItem) {
    // Only LOADED and ERROR lead to any action. Every other transition is ignored.
    final LoadState loadState = scheduledAdItem.getLoadState();
    if (loadState == null) {
      return;
    }
    switch (loadState) {
      case LOADED:
        markContentPosition(); // mark this part of the content as paused
        startAdOnPlayer(this.adPlayer, scheduledAdItem);
        break;
      case ERROR:
        // cleanup the item and move the queue on
        releaseCurrentItem();
        advanceQueue();
        // Content resumes only when the next item did not become a playing ad. Checking before
        // advanceQueue would resume content under a loaded ad.
        if (this.currentItem == null || this.currentItem.getLoadState() != LoadState.LOADED) {
          // no ads remaining, restore position
          saveContentPosition();
        }
        break;
    }
  }

  /**
   * Remove the event handlers from the current ad item and drop it.
   */
  private void releaseCurrentItem() {
    // precautionary in case the item hasn't actually started playback;
    // otherwise removed in finishAd
    final ScheduledAdItem adItem = currentItem;
    if (adItem != null) {
      // The listener is detached before the fields are cleared, so a late state change cannot call
      // back into a dropped item.
      adItem.removeStateListener(scheduleCallback);
      // remove a previous playback error listener if it exists
      this.adPlayer.off(adItem.getPlaybackErrorListener());
      adItem.clearPlaybackErrorListeners();
      clearAdState();
      this.currentItem = null;
    }
  }

  /**
   * removes the actual ad objects (linear/nonlinear).
   * The adItem should still exist (represents that there should be an ad here)
   */
  private void clearAdState() {
    final ScheduledAdItem adItem = currentItem;
    if(adItem != null) {
      adItem.setAd(null);
      adItem.setAdBreak(null);
    }
  }

  /**
   * The ad is about to start - prepare the player etc.
   */
  private void stopAdPlayback() {
    // Present the new ad
    startCurrentAd();

    // Remove the 'start' listener
    this.adPlayer.off(new SourceLoadAdapter(this));

    // start playing the ad
    AdPlaybackHelper.playAd(this.adPlayer, mainHandler);
    // let the wider world know that we've entered an ad break
    final ScheduledAdItem adItem = this.currentItem;
    if (adItem != null) {
      eventSender.sendAdStarted(adItem);
    }
  }

  /**
   * We have finished the ads.
   */
  private void finishAd(boolean resumeContent) {

    // make sure we have items to process
    final ScheduledAdItem adItem = currentItem;
    if (adItem == null) {
      return;
    }
    // Remove the listener for errors
    adPlayer.off(adItem.getPlaybackErrorListener());
    // Remove the listener to the end of the ad
    this.adPlayer.off(new PlaybackFinishedAdapter(this));
    // adjust the recovery times for any partially played preroll ads.
    AdPlaybackHelper.adjustScheduleTime(adItem, this.timeService, this.playbackService);

    releaseCurrentItem();

    // let the world know that the ad break has ended
    this.eventSender.sendAdFinished(adItem);

    // When this is false, the queue stays where it is and content is not resumed. The cast-waiting
    // path uses this.
    if (resumeContent) {
      // If there were more in the queue then play through them
      advanceQueue();

      if (this.currentItem == null || this.currentItem.getLoadState() != LoadState.LOADED) {
        // no more ads were loaded so put the content back to the correct place
        saveContentPosition();
      }
    }
  }

  /**
   * Set up the ad ready to play
   * @param player
   * @param adItem
   */
  private void startAdOnPlayer(PlayerWrapper player, ScheduledAdItem adItem) {

    // The listener registration and the load run on the main thread. The Error listener is the
    // item's forwarder, which finishAd and releaseCurrentItem remove later.
    this.mainHandler.post(() -> {
      player.on(Reflection.getOrCreateKotlinClass(SourceEvent.Load.class), new SourceLoadForwarder(this));
      player.on(Reflection.getOrCreateKotlinClass(PlayerEvent.PlaybackFinished.class), new PlaybackFinishedForwarder(this));
      player.on(PlayerEvent.Error.class, adItem.getPlaybackErrorListener());

      // load the ad tag url on the ad player
      player.loadUrl(AdPlaybackHelper.getAdTagUrl(adItem));
    });
  }

  @Override
  public boolean isAd() {
    final ScheduledAdItem adItem = this.currentItem;
    // The current item counts as an ad only once startCurrentAd has set its Ad. An item that is
    // queued or still loading does not count.
    return adItem != null && adItem.getAd() != null;
  }

  @Override
  public void pause() {
    if (!isAd()) {
      return;
    }
    // pause the ad
    AdPlaybackHelper.pauseAd(this.adPlayer, this.mainHandler);
  }

  @Override
  public void play() {

    if (!isAd()) {
      return;
    }
    // try play the ad
    AdPlaybackHelper.playAd(this.adPlayer, this.mainHandler);
  }

  @Override
  public void stop() {

    if (!isAd()) {
      return;
    }
    // The ad is paused first, then finished with resumeContent set, so the next queued ad or the
    // content takes over.
    AdPlaybackHelper.pauseAd(this.adPlayer, this.mainHandler);
    finishAd(true);
  }

  @Override
  public void release() {
    this.eventEmitter.off(new ReleaseCastWaitingAdapter(this));
  }
  ////////////////////////// EVENT HANDLERS //////////////////////////

  /**
   * Called when the ad source has been loaded on the ad player
   *
   * @param sourceLoad
   */
  private void onSourceLoad(SourceEvent.Load sourceLoad) {
    stopAdPlayback();
  }

  /**
   * Called when the ad player has finished playback
   *
   * @param playerEvent
   */
  private void onPlaybackFinished(PlayerEvent.PlaybackFinished playerEvent) {
    // end of playback
    if (!isAd()) {
      return;
    }

    // we want to advance the queue and finish this current ad
    finishAd(true);
  }

  private static void handleItemState(AdScheduler self, final ScheduledAdItem scheduledAdItem, final LoadState loadState) {
    // item has achieved the desired state so attempt to start it
    self.handleStateChange(scheduledAdItem);
  }

  private void onCastWaitingForDevice(final PlayerEvent.CastWaitingForDevice event) {
    // Nothing happens if no ad is playing.
    if (!isAd()) {
      return;
    }

    // pause ad player
    AdPlaybackHelper.pauseAd(this.adPlayer, this.mainHandler);

    // finish the current ad without resuming the content
    finishAd(false);
  }

  /**
   * Adapters
   */

  private static final class SourceLoadAdapter extends FunctionReferenceImpl implements Function1 {

    /**
     * Each adapter binds one handler method of the owner. The Kotlin function-reference base
     * records the receiver, name and JVM signature.
     */
    SourceLoadAdapter(AdScheduler owner) {
      super(1, owner, AdScheduler.class, "onSourceLoad", "onSourceLoad(Lcom/bitmovin/player/api/event/SourceEvent$Load;)V", 0);
    }

    public final void onSourceLoad(SourceEvent.Load event) {
      AdScheduler.forwardSourceLoad((AdScheduler)this.receiver, event);
    }

    @Override
    public Object invoke(Object event) {
      this.onSourceLoad((SourceEvent.Load)event);
      return Unit.INSTANCE;
    }
  }

  private static final class PlaybackFinishedAdapter extends FunctionReferenceImpl implements Function1 {

    PlaybackFinishedAdapter(AdScheduler owner) {
      super(1, owner, AdScheduler.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0);
    }

    public final void onPlaybackFinished(PlayerEvent.PlaybackFinished event) {
      AdScheduler.forwardPlaybackFinished((AdScheduler)this.receiver, event);
    }

    @Override
    public Object invoke(Object event) {
      this.onPlaybackFinished((PlayerEvent.PlaybackFinished)event);
      return Unit.INSTANCE;
    }
  }

  private static final class CastWaitingForDeviceAdapter extends FunctionReferenceImpl implements Function1 {

    CastWaitingForDeviceAdapter(AdScheduler owner) {
      super(1, owner, AdScheduler.class, "onCastWaitingForDevice", "onCastWaitingForDevice(Lcom/bitmovin/player/api/event/PlayerEvent$CastWaitingForDevice;)V", 0);
    }

    public final void onCastWaitingForDevice(PlayerEvent.CastWaitingForDevice event) {
      AdScheduler.forwardCastWaitingForDevice((AdScheduler)this.receiver, event);
    }

    @Override
    public Object invoke(Object event) {
      this.onCastWaitingForDevice((PlayerEvent.CastWaitingForDevice)event);
      return Unit.INSTANCE;
    }

  }

  private static final class ReleaseCastWaitingAdapter extends FunctionReferenceImpl implements Function1 {

    ReleaseCastWaitingAdapter(AdScheduler owner) {
      // This binds the same handler as CastWaitingForDeviceAdapter, but as a separate instance.
      super(1, owner, AdScheduler.class, "onCastWaitingForDevice", "onCastWaitingForDevice(Lcom/bitmovin/player/api/event/PlayerEvent$CastWaitingForDevice;)V", 0);
    }

    public final void onCastWaitingForDevice(PlayerEvent.CastWaitingForDevice event) {
      AdScheduler.forwardCastWaitingForDevice((AdScheduler)this.receiver, event);
    }

    @Override
    public Object invoke(Object event) {
      this.onCastWaitingForDevice((PlayerEvent.CastWaitingForDevice)event);
      return Unit.INSTANCE;
    }
  }

  private static void forwardCastWaitingForDevice(AdScheduler self, PlayerEvent.CastWaitingForDevice playerEvent) {
    self.onCastWaitingForDevice(playerEvent);
  }

  private static void forwardPlaybackFinished(AdScheduler self, PlayerEvent.PlaybackFinished playerEvent) {
    self.onPlaybackFinished(playerEvent);
  }

  private static void forwardSourceLoad(AdScheduler self, SourceEvent.Load sourceLoad) {
    self.onSourceLoad(sourceLoad);
  }

  /**
   * Functional Adapters (for using as refs)
   */
  static private class SourceLoadForwarder extends FunctionReferenceImpl implements Function1 {

    SourceLoadForwarder(AdScheduler owner) {
      super(1, owner, AdScheduler.class, "onSourceLoad", "onSourceLoad(Lcom/bitmovin/player/api/event/SourceEvent$Load;)V", 0);
    }

    public final void onSourceLoad(SourceEvent.Load event) {
      AdScheduler.forwardSourceLoad((AdScheduler)this.receiver, event);
    }

    @Override
    public Object invoke(Object event) {
      this.onSourceLoad((SourceEvent.Load)event);
      return Unit.INSTANCE;
    }
  }

  static private class PlaybackFinishedForwarder extends FunctionReferenceImpl implements Function1 {

    PlaybackFinishedForwarder(AdScheduler owner) {
      super(1, owner, AdScheduler.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0);
    }

    public final void onPlaybackFinished(PlayerEvent.PlaybackFinished event) {
      AdScheduler.forwardPlaybackFinished((AdScheduler)this.receiver, event);
    }

    @Override
    public Object invoke(Object event) {
      this.onPlaybackFinished((PlayerEvent.PlaybackFinished)event);
      return Unit.INSTANCE;
    }
  }
}
