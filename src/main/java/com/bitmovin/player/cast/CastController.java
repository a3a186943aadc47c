/*
 * Moves playback between the local player and a cast receiver by reacting to four player events.
 * When a device is requested it records whether local playback was running and pauses it. When
 * casting starts it hands the source list, the current source index, speed, an autoplay flag and a
 * start time to CastMediaLoader. When casting stops it may resume local playback and copies the
 * remote position or time shift back. Playing events only mark that local playback has begun,
 * which decides the start time. Listeners are live from construction until detachListeners.
 */
package com.bitmovin.player.cast;

import android.content.Context;

import com.bitmovin.player.api.casting.RemoteControlConfig;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceOptions;
import com.bitmovin.player.source2.ManagedSource;
import com.bitmovin.player.source2.PlaybackControls;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.source2.PlayerImpl;
import com.bitmovin.player.source2.CastPlayer2;
import com.bitmovin.player.source2.SourceCollection;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.events.internal.CastStopping;
import com.bitmovin.player.playback.PlaybackState;
import com.bitmovin.player.playback.PlaybackStatesKt;
import com.bitmovin.player.state.PlayerStore;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import java.util.List;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;

public final class CastController {
    // Whether local playback was running when a cast device was requested
    private boolean wasPlaying;

    // Whether local playback has started at least once
    private boolean hasPlayed;

    private final Context context;

    private final PlayerStore store;

    private final PlayerEventDispatcher eventEmitter;

    private final SourceCollection sourceProvider;

    private final PlayerEnvironment configService;

    private final PlaybackControls localPlaybackService;

    private final PlayerImpl localPlayer;

    private final CastPlayer2 remotePlayer;

    private final CastMediaLoader castMediaLoader;

    /**
     * Handlers are registered here rather than in a separate start call. Each listener holds this
     * instance as its bound receiver, which is what detachListeners later matches on.
     */
    @Inject
    public CastController(Context context, PlayerStore store, PlayerEventDispatcher eventEmitter, SourceCollection sourceProvider, PlayerEnvironment configService, PlaybackControls localPlaybackService, PlayerImpl localPlayer, CastPlayer2 remotePlayer, CastMediaLoader castMediaLoader) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        Intrinsics.checkNotNullParameter(configService, "configService");
        Intrinsics.checkNotNullParameter(localPlaybackService, "localPlaybackService");
        Intrinsics.checkNotNullParameter(localPlayer, "localPlayer");
        Intrinsics.checkNotNullParameter(remotePlayer, "remotePlayer");
        Intrinsics.checkNotNullParameter(castMediaLoader, "castMediaLoader");
        this.context = context;
        this.store = store;
        this.eventEmitter = eventEmitter;
        this.sourceProvider = sourceProvider;
        this.configService = configService;
        this.localPlaybackService = localPlaybackService;
        this.localPlayer = localPlayer;
        this.remotePlayer = remotePlayer;
        this.castMediaLoader = castMediaLoader;
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.Playing.class), new PlayingListener(this));
        // CastStopping is a private event, so it goes through subscribeWith and must be removed with
        // unsubscribe.
        eventEmitter.subscribeWith(Reflection.getOrCreateKotlinClass(CastStopping.class), new CastStoppingListener(this));
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.CastStarted.class), new CastStartedListener(this));
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.CastWaitingForDevice.class), new CastWaitingListener(this));
    }

    /**
     * This and the three methods below are static entry points. Through them the listener classes,
     * which hold this controller as receiver, reach the private handlers, so they must keep the
     * handlers' signatures.
     */
    public static final void access$onCastStarted(CastController controller, PlayerEvent.CastStarted castStarted) {
        controller.onCastStarted(castStarted);
    }

    public static final void access$onCastStopping(CastController controller, CastStopping castStopping) {
        controller.onCastStopping(castStopping);
    }

    public static final void access$onCastWaitingForDevice(CastController controller, PlayerEvent.CastWaitingForDevice castWaitingForDevice) {
        controller.onCastWaitingForDevice(castWaitingForDevice);
    }

    public static final void access$onPlaying(CastController controller, PlayerEvent.Playing playing) {
        controller.onPlaying(playing);
    }

    private final void onPlaying(PlayerEvent.Playing playing) {
        // Nothing in this class clears it. Once any Playing event arrives, every later cast start
        // uses the local current time.
        this.hasPlayed = true;
    }

    private final void onCastStarted(PlayerEvent.CastStarted castStarted) {
        List sources = this.sourceProvider.getSources();
        Source source = this.sourceProvider.getLastSource();
        CastSession castSession = CastContext.getSharedInstance(this.context).getSessionManager().getCurrentCastSession();
        RemoteControlConfig remoteControlConfig = this.configService.getPlayerConfig().getRemoteControlConfig();
        // Autoplay reflects the state captured in onCastWaitingForDevice, not the present one,
        // because that handler has already paused local playback.
        boolean autoplay = this.wasPlaying;
        double playbackSpeed = this.localPlayer.getPlaybackSpeed();
        // indexOf gives -1 when the last source is null or not in the list, and coerceAtLeast
        // raises that to 0. For sources [A, B, C] with last source C the index is 2; with no last
        // source it is 0.
        int sourceIndex = RangesKt.coerceAtLeast(CollectionsKt.indexOf(sources, source), 0);
        Double startTime;
        // Before any Playing event the start time comes from the last source's options. It is null
        // when there is no source, config or options.
        if (this.hasPlayed) {
            startTime = Double.valueOf(this.localPlayer.getCurrentTime());
        } else {
            SourceConfig config = source == null ? null : source.getConfig();
            SourceOptions options = config == null ? null : config.getOptions();
            startTime = options == null ? null : SourceOptionsKt.getStartOffsetIfAtStart(options);
        }
        // forceLoad stays false, its default
        this.castMediaLoader.loadMedia(castSession, sources, remoteControlConfig, autoplay, playbackSpeed, sourceIndex, startTime, false);
    }

    private final void onCastWaitingForDevice(PlayerEvent.CastWaitingForDevice castWaitingForDevice) {
        // The flag is read before pause() so that it records the state before pausing, not the
        // paused one.
        this.wasPlaying = this.localPlayer.isPlaying();
        this.localPlaybackService.pause();
    }

    private final void onCastStopping(CastStopping castStopping) {
        // Local playback restarts only when the stored playback state is active and the app is in
        // the foreground. A cast ending in the background does not start local playback.
        if (PlaybackStatesKt.isActiveState((PlaybackState) this.store.getPlaybackState().getPlayback().getValue()) && !((Boolean) this.store.getPlayerState().isAppInBackground().getValue()).booleanValue()) {
            this.localPlaybackService.play();
        }
        // For live content the remote time shift is applied; otherwise the remote current time is
        // seeked to. That seek goes to the player directly when there is no last source, and
        // through the playlist API, targeting that source, when there is one.
        ManagedSource lastSource = this.sourceProvider.getLastSource();
        if (lastSource == null) {
            if (this.remotePlayer.isLive()) {
                this.localPlayer.timeShift(this.remotePlayer.getTimeShift());
                return;
            } else {
                this.localPlayer.seek(this.remotePlayer.getCurrentTime());
                return;
            }
        }
        if (this.remotePlayer.isLive()) {
            this.localPlayer.timeShift(this.remotePlayer.getTimeShift());
        } else {
            this.localPlayer.getPlaylistApi().seek(lastSource, this.remotePlayer.getCurrentTime());
        }
    }

    /**
     * Each Ref is a new object, but function reference equality compares owner, name, signature
     * and bound receiver, so it matches the listener registered in the constructor. Their strings
     * must stay identical to the listeners'.
     */
    public final void detachListeners() {
        this.eventEmitter.off(new PlayingListenerRef(this));
        this.eventEmitter.off(new CastWaitingListenerRef(this));
        this.eventEmitter.off(new CastStartedListenerRef(this));
        this.eventEmitter.unsubscribe(new CastStoppingListenerRef(this));
    }
}
