/*
 * Wiring functions that assemble the ad playback pipelines around a PlayerWrapper.
 * createAdBreakManager builds an AdEventSender shared by two controllers, links the controllers to
 * each other and registers the second as a video ad player callback. createOverlayAdManager builds
 * a PlayerAdEventEmitter, registers it as a callback and hands it to a new AdScheduler.
 */
package com.bitmovin.player.ads2;

import android.os.Handler;

import com.bitmovin.player.ads.PlayerWrapper;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.PlaybackControls;
import com.bitmovin.player.state.PlayerStore;

public final class AdModule {

    public static final AdPlaybackController createAdBreakManager(PlayerWrapper videoAdPlayer,
                                                                  PlayerStore store,
                                                                  PlayerEventDispatcher eventEmitter,
                                                                  LatencySynchronizer timeService,
                                                                  PlaybackControls playbackService) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoAdPlayer, "videoAdPlayer");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(store, "store");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeService, "timeService");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playbackService, "playbackService");

        // One sender instance is passed to both controllers, so they report ad events through the
        // same object.
        AdEventSender adEventSender = new AdEventSender(eventEmitter, timeService);
        AdPlaybackController adBreakManager = new AdPlaybackController(store, eventEmitter, timeService, playbackService, adEventSender);
        // The second controller needs the first at construction, so the first controller's link
        // back to it can only be set afterwards via setCallback; skipping that call leaves the
        // first controller without its callback.
        AdPlaybackController2 adBreakVideoPlayer = new AdPlaybackController2(adBreakManager, videoAdPlayer, adEventSender);
        adBreakManager.setCallback(adBreakVideoPlayer);
        // Registering with the player makes the second controller receive player callbacks; only
        // the first controller is returned to the caller.
        videoAdPlayer.addVideoAdPlayerCallback(adBreakVideoPlayer);
        return adBreakManager;
    }

    public static final AdScheduler createOverlayAdManager(PlayerWrapper videoAdPlayer,
                                                                    PlayerStore store,
                                                                    PlayerEventDispatcher eventEmitter,
                                                                    LatencySynchronizer timeService,
                                                                    PlaybackControls playbackService,
                                                                    Handler mainHandler) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoAdPlayer, "videoAdPlayer");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(store, "store");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeService, "timeService");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playbackService, "playbackService");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainHandler, "mainHandler");


        PlayerAdEventEmitter adEventEmitter = new PlayerAdEventEmitter(videoAdPlayer, eventEmitter, timeService);

        // The emitter is registered before the scheduler is created, and the same emitter instance
        // is passed to the scheduler.
        videoAdPlayer.addVideoAdPlayerCallback(adEventEmitter);
        return new AdScheduler(videoAdPlayer, mainHandler, store, timeService, playbackService, adEventEmitter, eventEmitter);
    }
}
