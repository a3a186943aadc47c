/*
 * Drives playback on a Google Cast receiver and mirrors the receiver's reported state into the
 * local PlayerStore and event dispatcher. The constructor wires up three inputs, and dispose
 * removes all three. CastStarted events reset the speed. PrivateCastEvent.PlayerState messages
 * feed onRemotePlayerState. The CastContext state listener emits CastAvailable or CastUnavailable.
 * Commands reach the receiver in two ways: play, pause, seek and release post work to mainHandler,
 * which looks up the current CastSession and RemoteMediaClient and does nothing when either is
 * missing; speed changes, time shifts and source selection go through CastMessagingService.
 * playbackSpeed and playerState are shared between the command path and the event path.
 */
package com.bitmovin.player.source2;

import android.os.Handler;

import com.bitmovin.player.api.SeekMode;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.playlist.ReplayMode;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.cast.CastContextKt;
import com.bitmovin.player.cast.CastMediaLoader;
import com.bitmovin.player.cast.CastMessagingService;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.playback.PlaybackState;
import com.bitmovin.player.playback.PlaybackStatesKt;
import com.bitmovin.player.state.PlayerAction;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.config.TimeConversions;
import com.bitmovin.player.util.TimeUtils;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.List;

import javax.inject.Inject;

public final class CastPlayer implements PlaybackControls {
   private final PlayerStore store;
   private final SourceCollection sourceProvider;
   private final CastContext castContext;
   private final CastMessagingService castMessagingService;
   private final CastMediaLoader castMediaLoader;
   private final Handler mainHandler;
   private final PlayerEventDispatcher eventEmitter;
   private final PlayerEnvironment configService;
   private final CastStateListener castStateListener;
   /**
    * Last speed accepted by setPlaybackSpeed. loadRemoteSources sends it with each media load, and
    * it is set back to 1.0 on construction, on CastStarted and on dispose.
    */
   private float playbackSpeed;
   /**
    * Last state reported by the receiver. Each remote state event replaces it, and
    * onRemotePlayerState compares the new state against the previous one. isLive also reads it, so
    * seek depends on the latest message.
    */
   private PlayerState playerState;

   /**
    * Static bridge through which the CastStarted function references reach the private handler.
    */
   public static final void handleCastStarted(CastPlayer player, PlayerEvent.CastStarted event) {
      player.onCastStarted(event);
   }

   @Inject
   public CastPlayer(
      PlayerStore store,
      SourceCollection sourceProvider,
      CastContext castContext,
      CastMessagingService castMessagingService,
      CastMediaLoader castMediaLoader,
      Handler mainHandler,
      PlayerEventDispatcher eventEmitter,
      PlayerEnvironment configService
   ) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(store, "store");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(castContext, "castContext");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(castMessagingService, "castMessagingService");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(castMediaLoader, "castMediaLoader");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainHandler, "mainHandler");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(configService, "configService");
      this.store = store;
      this.sourceProvider = sourceProvider;
      this.castContext = castContext;
      this.castMessagingService = castMessagingService;
      this.castMediaLoader = castMediaLoader;
      this.mainHandler = mainHandler;
      this.eventEmitter = eventEmitter;
      this.configService = configService;
      this.playbackSpeed = 1.0F;
      this.playerState = new PlayerState(
         false, false, false, false, false, false, false, false, 0, 0.0, 0.0, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, null, 4194303, null
      );
      this.castStateListener = new CastStateListener() {
         // Starts at 1, so the first reported state other than 1 already emits CastAvailable.
         // Example: 1 to 3 emits CastAvailable, 3 to 2 emits nothing, and 2 to 1 emits
         // CastUnavailable.
         private int lastState = 1;

         public void onCastStateChanged(int newState) {
            // CastAvailable is emitted on a transition out of state 1 (no devices), CastUnavailable
            // on one into it. Changes between two other states emit nothing.
            if (newState != this.lastState) {
               if (this.lastState == 1) {
                  CastPlayer.getEventEmitter(CastPlayer.this).emit(new PlayerEvent.CastAvailable());
               } else if (newState == 1) {
                  CastPlayer.getEventEmitter(CastPlayer.this).emit(new PlayerEvent.CastUnavailable());
               }

               this.lastState = newState;
            }

         }
      };
      this.resetPlaybackSpeed();
      // Each handler is a function reference bound to this instance. dispose later passes new
      // references with the same receiver, name and signature, not these instances.
      CastStartedHandler castStartedHandler = new CastStartedHandler(this);
      eventEmitter.on(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PlayerEvent.CastStarted.class), castStartedHandler);
      RemotePlayerStateHandler remotePlayerStateHandler = new RemotePlayerStateHandler(this);
      castMessagingService.subscribeWith(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PrivateCastEvent.PlayerState.class), remotePlayerStateHandler);
      castContext.addCastStateListener(this.castStateListener);
   }

   public static final PlayerEventDispatcher getEventEmitter(CastPlayer player) {
      return player.eventEmitter;
   }

   /**
    * Runs on mainHandler from release. Without a CastSession nothing is loaded. Otherwise every
    * source goes to the media loader with the remote control config, the current playbackSpeed and
    * the start index chosen by release.
    */
   private static final void loadRemoteSources(CastPlayer player, List<? extends ManagedSource> sources, int startIndex) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(player, "this$0");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sources, "$sources");
      CastSession session = CastContextKt.getCastSession(player.castContext);
      if (session != null) {
         player.castMediaLoader.loadMedia(session, sources, player.configService.getPlayerConfig().getRemoteControlConfig(), true, player.getPlaybackSpeed(), startIndex, 0.0, true);
      }
   }

   private final void onCastStarted(PlayerEvent.CastStarted event) {
      this.resetPlaybackSpeed();
   }

   /**
    * No-op when there is no session or no RemoteMediaClient. pause is sent only if the client does
    * not already report paused.
    */
   private static final void pauseRemote(CastPlayer player) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(player, "this$0");
      CastSession session = CastContextKt.getCastSession(player.castContext);
      RemoteMediaClient client;
      if (session == null) {
         client = null;
      } else {
         client = session.getRemoteMediaClient();
      }

      if (client != null) {
         if (!client.isPaused()) {
            client.pause();
         }

      }
   }

   /**
    * Mirror of pauseRemote: no-op without a session or client, and play is sent only if the client
    * is not already playing.
    */
   private static final void playRemote(CastPlayer player) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(player, "this$0");
      CastSession session = CastContextKt.getCastSession(player.castContext);
      RemoteMediaClient client;
      if (session == null) {
         client = null;
      } else {
         client = session.getRemoteMediaClient();
      }

      if (client != null) {
         if (!client.isPlaying()) {
            client.play();
         }

      }
   }

   /**
    * Turns a change in the receiver's state into store updates and player events. At most one
    * branch runs per message, checked in the order ended, started playing, became paused. Each
    * branch fires only when its flag was false in the previous state, so a repeated identical
    * message changes nothing.
    */
   private final void onRemotePlayerState(PrivateCastEvent.PlayerState event) {
      boolean wasActive;
      // Read before playerState is replaced and before any dispatch below, so it reflects local
      // playback as it was when the message arrived.
      if (PlaybackStatesKt.isActiveState(this.getCastPlaybackState())) {
         wasActive = true;
      } else {
         wasActive = false;
      }

      PlayerState previousState = this.playerState;
      this.playerState = event.getPlayerState();
      if (this.playerState.getHasEnded() && !previousState.getHasEnded()) {
         this.store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState.Finished));
      } else if (this.playerState.isPlaying() && !previousState.isPlaying()) {
         this.store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState.Play));
         // Example: the local state is not active and the remote goes from not playing to playing.
         // The store gets Play, a Play event carrying the remote current time is emitted, then the
         // store gets Playing. If the local state was already active, only the Play event is
         // skipped.
         if (!wasActive) {
            this.eventEmitter.emit(new PlayerEvent.Play(event.getPlayerState().getCurrentTime()));
         }

         this.store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState.Playing));
      } else if (this.playerState.isPaused() && !previousState.isPaused()) {
         this.store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState.Paused));
         // A pause reported while local playback was not active only updates the store, with no
         // Paused or CastPaused event.
         if (wasActive) {
            this.eventEmitter.emit(new PlayerEvent.Paused(event.getPlayerState().getCurrentTime()));
            this.eventEmitter.emit(new PlayerEvent.CastPaused());
         }
      }

   }

   public static final void handleRemotePlayerState(CastPlayer player, PrivateCastEvent.PlayerState event) {
      player.onRemotePlayerState(event);
   }

   /**
    * Current value of the store's playback state. isActiveState decides which of these values
    * count as active.
    */
   private final PlaybackState getCastPlaybackState() {
      return (PlaybackState)this.store.getPlaybackState().getPlayback().getValue();
   }

   private final void resetPlaybackSpeed() {
      this.playbackSpeed = 1.0F;
   }

   /**
    * Undoes the three registrations made in the constructor and restores the default speed.
    */
   public void dispose() {
      this.eventEmitter.off(new CastStartedDisposer(this));
      this.castContext.removeCastStateListener(this.castStateListener);
      this.castMessagingService.unsubscribe(new RemotePlayerStateDisposer(this));
      this.resetPlaybackSpeed();
   }

   public float getPlaybackSpeed() {
      return this.playbackSpeed;
   }

   public int getCurrentIndex() {
      return this.playerState.getDroppedFrames();
   }

   public boolean isLive() {
      return this.playerState.isLive();
   }

   /**
    * Reloads the whole source list on the receiver. The start index comes from the playlist replay
    * mode: LastSource starts at the last index (three sources give 2), and any other mode starts
    * at 0.
    */
   public void release() {
      final List<ManagedSource> sources = this.sourceProvider.getSources();
      ReplayMode replayMode = this.configService.getPlaylistOptions().getReplayMode();
      int currentIndex;
      switch (replayMode) {
         case LastSource:
            // For an empty list getLastIndex returns -1.
            currentIndex = kotlin.collections.CollectionsKt.getLastIndex(sources);
            break;
         default:
            currentIndex = 0;
      }

      TimeUtils.runOnHandler(this.mainHandler, () -> {
         loadRemoteSources(this, sources, currentIndex);
      });
   }

   /**
    * The accuracy flag is ignored; this behaves exactly like seek.
    */
   public void seekWithAccuracyAsync(double time, boolean accurate) {
      this.seek(time);
   }

   /**
    * Negative times are clamped to 0.0 before conversion by TimeConversions, so -3.2 seeks to the
    * start. Without a session or media client nothing is sent.
    */
   private static final void seekRemote(CastPlayer player, double time) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(player, "this$0");
      CastSession session = CastContextKt.getCastSession(player.castContext);
      if (session != null) {
         RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();
         if (remoteMediaClient != null) {
            MediaSeekOptions.Builder builder = new MediaSeekOptions.Builder();
            long position = TimeConversions.doubleSecondsToMillis(kotlin.ranges.RangesKt.coerceAtLeast(time, 0.0));
            remoteMediaClient.seek(builder.setPosition(position).build());
         }
      }

   }

   /**
    * Source switching is delegated to the messaging service together with the requested start
    * time; no local field changes here.
    */
   public void selectSource(ManagedSource to, double time) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(to, "to");
      this.castMessagingService.loadSource(to, time);
   }

   public void seekWithMode(SeekMode mode) {
   }

   public void pause() {
      TimeUtils.runOnHandler(this.mainHandler, () -> {
         pauseRemote(this);
      });
   }

   public void play() {
      TimeUtils.runOnHandler(this.mainHandler, () -> {
         playRemote(this);
      });
   }

   /**
    * Passes the value to timeShift as a relative offset; accurate is ignored.
    */
   public void seekWithAccuracy(double offset, boolean accurate) {
      this.timeShift(offset);
   }

   /**
    * Skipped entirely when the last remote state reports live; timeShift has no such check.
    */
   public void seek(double time) {
      if (!this.isLive()) {
         TimeUtils.runOnHandler(this.mainHandler, () -> {
            seekRemote(this, time);
         });
      }
   }

   public void setPlaybackSpeed(float speed) {
      // Zero and negative speeds are ignored: neither the stored speed nor the receiver changes,
      // so setPlaybackSpeed(0) right after construction leaves 1.0.
      if (speed <= 0.0F) {
         return;
      }
      // Stored before the message is sent, so later media loads from release reuse it.
      this.playbackSpeed = speed;
      this.castMessagingService.sendMessage("setPlaybackSpeed", Float.valueOf(speed));
   }

   public void setPlaybackSpeedInternal(float speed) {
   }

   public void timeShift(double delta) {
      this.castMessagingService.sendMessage("timeShift", Double.valueOf(delta));
   }
}
