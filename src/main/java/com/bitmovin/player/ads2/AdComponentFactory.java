/*
 * Static factory methods that build the ad playback components: an AdsController wired to the
 * given Android context, event dispatcher, environment, latency synchronizer and IMA video ad
 * player, and a fresh ScheduledAdItemLoader.
 */
package com.bitmovin.player.ads2;

import android.content.Context;
import android.view.ViewGroup;

import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.source2.PlayerEnvironment;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public final class AdComponentFactory {

    public static final AdsController createAdPlayer(ScopeProvider scopeProvider,
                                                    Context context,
                                                    PlayerEventDispatcher eventEmitter,
                                                    PlayerEnvironment configService,
                                                    LatencySynchronizer timeService,
                                                    VideoAdPlayer adPlayer,
                                                    ViewGroup adContainer) {

        // Six arguments are checked for null and fail fast here; adContainer is not checked, so a
        // null container reaches the AdsController unchanged.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scopeProvider, "scopeProvider");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(configService, "configService");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeService, "timeService");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adPlayer, "adPlayer");


        return new AdsController(context, eventEmitter, configService, timeService, adPlayer, adContainer);
    }

    /**
     * Returns a new loader on each call, so loaders created here share no state.
     */
    public static final ScheduledAdItemLoader createAdPlaybackScheduler() {

        return new ScheduledAdItemLoader();
    }
}
