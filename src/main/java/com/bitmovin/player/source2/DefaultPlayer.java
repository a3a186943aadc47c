/*
 * Single player facade over a local player and an optional cast player, which picks the target on
 * every call from the casting controller's state. Two selectors decide. getActivePlayer treats a
 * connecting session as active and serves play, pause, seek and the playing and paused queries.
 * getActiveOrCastingPlayer switches only once casting has started and serves most getters and the
 * track, quality and ad calls. Some operations bypass the selectors and go to the local player
 * alone or to both players. The playlist, low-latency and VR views are built once in the
 * constructor, and their getters return them as they are.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.casting.RemoteControlApi;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.buffer.BufferController;
import com.bitmovin.player.cast.CastController;
import com.bitmovin.player.cast.CastRemoteControlApi;
import com.bitmovin.player.dashmetadata.MetadataController;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.impression.PlayerConfig2;
import com.bitmovin.player.lowlatency.RoutingLowLatencyApi;
import com.bitmovin.player.playback2.PlayheadModeProcessor;
import com.bitmovin.player.playlist.ActivePlayerPlaylist;
import com.bitmovin.player.playlist.InternalPlaylistApi;
import com.bitmovin.player.playlist.SourceTransitionListener;
import com.bitmovin.player.source.PlayerSessionListener;
import com.bitmovin.player.state.PlayerReducer;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.state.PlayerAction.EnablePreloading;
import com.bitmovin.player.vr.VrImpl;

import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class DefaultPlayer implements PlayerApi {
    /**
     * Shared player store: preload dispatches to it, and dispose removes the PlayerReducer state
     * from it.
     */
    private final PlayerStore store;

    private final PlayerEventDispatcher eventEmitter;

    /**
     * During dispose, sourceRegistry receives the current list of sourceProvider; sourceProvider
     * also answers getSource.
     */
    private final SourceListManager sourceRegistry;

    private final SourceCollection sourceProvider;

    /**
     * Never null, since the constructor checks it; it is the fallback of both selectors and the
     * only target of isLive.
     */
    private final PlayerImpl localPlayer;

    private final PlayerConfig2 playerConfig;

    private final SourceTransitionListener playlistTransitioningService;

    private final PlaybackStateSync exoPlaybackStateTranslator;

    private final PlaybackController2 playbackProcessingService;

    private final PlayheadModeProcessor playheadModeProcessingService;

    private final BufferApi bufferApi;

    private final BufferController bufferSettingsProcessingService;

    private final MetadataController metadataService;

    private final PlayerSessionListener activePeriodTranslator;

    /**
     * The constructor does not null-check it; when it is null, neither selector picks the cast
     * player and the cast-only branches are skipped.
     */
    private final CastRemoteControlApi castingController;

    /**
     * Also optional; each direct call on it in this class is preceded by a null check.
     */
    private final CastPlayer2 castPlayer;

    private final CastController castingSessionManager;

    /**
     * Built with a property reference to this player rather than a fixed player instance, so it
     * can reach whichever player is selected when it looks one up.
     */
    private final InternalPlaylistApi playlistRouter;

    /**
     * lowLatencyApi and vrApi each receive both players and the casting controller at
     * construction; getLowLatencyApi and getVrApi return these same instances.
     */
    private final LowLatencyApi lowLatencyApi;

    private final VrApi vrApi;

    /**
     * castingController, castPlayer, castingSessionManager and playerConfig skip the Kotlin null
     * checks, so they may be null; each other parameter throws if it is null.
     */
    @Inject
    public DefaultPlayer(PlaylistConfig playlistConfig,
            PlayerStore store,
            PlayerEventDispatcher eventEmitter,
            SourceListManager sourceRegistry,
            SourceCollection sourceProvider, PlayerImpl localPlayer,
            PlayerConfig2 playerConfig,
            SourceTransitionListener playlistTransitioningService,
            PlaybackStateSync exoPlayerPlaybackStateTranslator,
            PlaybackController2 playbackProcessingService,
            PlayheadModeProcessor playheadModeProcessingService,
            BufferApi bufferApi,
            BufferController bufferSettingsProcessingService, MetadataController metadataService,
            PlayerSessionListener activePeriodTranslator, CastRemoteControlApi castingController,
            CastPlayer2 castPlayer, CastController castingSessionManager) {
        Intrinsics.checkNotNullParameter(playlistConfig, "playlistConfig");
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        Intrinsics.checkNotNullParameter(sourceRegistry, "sourceRegistry");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        Intrinsics.checkNotNullParameter(localPlayer, "localPlayer");
        Intrinsics.checkNotNullParameter(playlistTransitioningService, "playlistTransitioningService");
        Intrinsics.checkNotNullParameter(exoPlayerPlaybackStateTranslator, "exoPlayerPlaybackStateTranslator");
        Intrinsics.checkNotNullParameter(playbackProcessingService, "playbackProcessingService");
        Intrinsics.checkNotNullParameter(playheadModeProcessingService, "playheadModeProcessingService");
        Intrinsics.checkNotNullParameter(bufferApi, "bufferApi");
        Intrinsics.checkNotNullParameter(bufferSettingsProcessingService, "bufferSettingsProcessingService");
        Intrinsics.checkNotNullParameter(metadataService, "metadataService");
        Intrinsics.checkNotNullParameter(activePeriodTranslator, "activePeriodTranslator");
        this.store = store;
        this.eventEmitter = eventEmitter;
        this.sourceRegistry = sourceRegistry;
        this.sourceProvider = sourceProvider;
        this.localPlayer = localPlayer;
        this.playerConfig = playerConfig;
        this.playlistTransitioningService = playlistTransitioningService;
        this.exoPlaybackStateTranslator = exoPlayerPlaybackStateTranslator;
        this.playbackProcessingService = playbackProcessingService;
        this.playheadModeProcessingService = playheadModeProcessingService;
        this.bufferApi = bufferApi;
        this.bufferSettingsProcessingService = bufferSettingsProcessingService;
        this.metadataService = metadataService;
        this.activePeriodTranslator = activePeriodTranslator;
        this.castingController = castingController;
        this.castPlayer = castPlayer;
        this.castingSessionManager = castingSessionManager;
        // The reference's get() goes through getActiveOrTransitioningPlayer, so the playlist
        // follows the casting-or-connecting selection.
        this.playlistRouter = new ActivePlayerPlaylist(sourceProvider, new ActivePlayerReference(this));
        this.lowLatencyApi = new RoutingLowLatencyApi(localPlayer, castPlayer, castingController);
        this.vrApi = new VrImpl(localPlayer, castPlayer, castingController);
        // The playlist loads run last, after every field, including playlistRouter, has been
        // assigned; the cast player gets the same config only if it exists.
        this.localPlayer.loadPlaylist(playlistConfig);
        if (this.castPlayer != null)
            this.castPlayer.loadCastPlaylist(playlistConfig);
    }

    /**
     * False when there is no casting controller; otherwise true while casting or while a session
     * is still connecting.
     */
    private final boolean isCastingActive() {
        CastRemoteControlApi castingController = this.castingController;
        return castingController != null &&
                (castingController.isCasting() || castingController.isCastConnecting());
    }

    /**
     * Called by ActivePlayerReference.get(); it returns getActivePlayer(), so a session that is
     * only connecting already counts.
     */
    public static final com.bitmovin.player.ads.PlayerApi getActiveOrTransitioningPlayer(DefaultPlayer player) {
        return player.getActivePlayer();
    }

    /**
     * Used only by dispose, after the local player has been reset. It disposes the local player,
     * releases the cast player's resources and detaches the cast session listeners, skipping each
     * cast step when its object is null.
     */
    private final void preparePlayers() {
        this.localPlayer.dispose();
        CastPlayer2 castPlayer2 = this.castPlayer;
        if (castPlayer2 != null) {
            castPlayer2.releaseResources();
        }

        CastController castingSessionManager = this.castingSessionManager;
        if (castingSessionManager != null) {
            castingSessionManager.detachListeners();
        }
    }

    /**
     * Runs first in dispose, before any player is reset or released; playerConfig is the only
     * service null-checked here.
     */
    private final void disposeSubcomponents() {
        PlayerConfig2 playerConfig = this.playerConfig;
        if (playerConfig != null) {
            playerConfig.dispose();
        }
        this.bufferSettingsProcessingService.dispose();
        this.playbackProcessingService.dispose();
        this.playheadModeProcessingService.dispose();
        this.metadataService.dispose();
        this.playlistTransitioningService.dispose();
        this.exoPlaybackStateTranslator.dispose();
        this.activePeriodTranslator.dispose();
    }

    // The cast player while casting or connecting, otherwise the local player.
    private final com.bitmovin.player.ads.PlayerApi getActivePlayer() {
        com.bitmovin.player.ads.PlayerApi castPlayer = this.castPlayer;
        if (castPlayer == null || !this.isCastingActive()) {
            castPlayer = null;
        }

        return castPlayer == null ? this.localPlayer : castPlayer;
    }

    // The cast player only while casting, otherwise the local player.
    private final com.bitmovin.player.ads.PlayerApi getActiveOrCastingPlayer() {
        com.bitmovin.player.ads.PlayerApi castPlayer = this.castPlayer;
        if (castPlayer != null) {
            RemoteControlApi castingController = this.castingController;
            // Unlike getActivePlayer, a connecting session does not count here, so state reads
            // stay on the local player until casting has started.
            if (castingController == null || !castingController.isCasting()) {
                castPlayer = null;
            }
        }

        return castPlayer == null ? this.localPlayer : castPlayer;
    }

    @Override
    public VideoQuality getVideoQuality() {
        return this.getActiveOrCastingPlayer().getVideoQuality();
    }

    @Override
    public void dispose() {
        // Order: helper services first, then the local player reset, then player disposal and cast
        // cleanup, then the source list hand-off, then removal of the PlayerReducer state, and
        // only then the Inactive event.
        this.disposeSubcomponents();
        this.localPlayer.resetExoPlayer();
        this.preparePlayers();
        this.sourceRegistry.setSources(this.sourceProvider.getSources());
        // The second argument is null, so no source id is given when the PlayerReducer state is
        // removed.
        store.removeState(Reflection.getOrCreateKotlinClass(PlayerReducer.class), null);
        this.eventEmitter.emit(new PlayerEvent.Inactive());
    }

    @Override
    public SubtitleTrack getSubtitle() {
        return this.getActiveOrCastingPlayer().getSubtitle();
    }

    @Override
    public LowLatencyApi getLowLatencyApi() {
        return this.lowLatencyApi;
    }

    @Override
    public List<AudioQuality> getAvailableAudioQualities() {
        return this.getActiveOrCastingPlayer().getAvailableAudioQualities();
    }

    @Override
    public List<SubtitleTrack> getAvailableSubtitles() {
        return this.getActiveOrCastingPlayer().getAvailableSubtitles();
    }

    @Override
    public double getCurrentTime() {
        return this.getActiveOrCastingPlayer().getCurrentTime();
    }

    @Override
    public float getCurrentVideoFrameRate() {
        return this.getActiveOrCastingPlayer().getCurrentVideoFrameRate();
    }

    @Override
    public int getDroppedVideoFrames() {
        return this.getActiveOrCastingPlayer().getDroppedVideoFrames();
    }

    @Override
    public double getDuration() {
        return this.getActiveOrCastingPlayer().getDuration();
    }

    @Override
    public double getMaxTimeShift() {
        return this.getActiveOrCastingPlayer().getMaxTimeShift();
    }

    @Override
    public float getPlaybackSpeed() {
        return this.getActiveOrCastingPlayer().getPlaybackSpeed();
    }

    @Override
    public double getPlaybackTimeOffsetToAbsoluteTime() {
        return this.getActiveOrCastingPlayer().getPlaybackTimeOffsetToAbsoluteTime();
    }

    @Override
    public double getPlaybackTimeOffsetToRelativeTime() {
        return this.getActiveOrCastingPlayer().getPlaybackTimeOffsetToRelativeTime();
    }

    @Override
    public double getTimeShift() {
        return this.getActiveOrCastingPlayer().getTimeShift();
    }

    @Override
    public boolean isAd() {
        return this.getActiveOrCastingPlayer().isAd();
    }

    @Override
    public boolean isLive() {
        // Reads the local player regardless of casting state, unlike the selector-based getters
        // around it.
        return this.localPlayer.isLive();
    }

    @Override
    public boolean isPaused() {
        // Uses getActivePlayer, so while a session is connecting this and isPlaying already report
        // the cast player, while getters such as getCurrentTime still read the local one.
        return this.getActivePlayer().isPaused();
    }

    @Override
    public boolean isPlaying() {
        return this.getActivePlayer().isPlaying();
    }

    @Override
    public boolean isStalled() {
        return this.getActiveOrCastingPlayer().isStalled();
    }

    @Override
    public void reset() {
        // The cast player is stopped whenever it exists, without checking the casting state; the
        // local player is then reset.
        CastPlayer2 castPlayer = this.castPlayer;
        if (castPlayer != null) {
            castPlayer.stopCastPlayback();
        }

        this.localPlayer.resetExoPlayer();
    }

    /**
     * getCurrentAudioQuality reads the player's getAudioQuality, while getActiveAudioQuality reads
     * getPlaybackAudioData; getVideoQuality and getSelectedVideoQuality split the same way for
     * video.
     */
    @Override
    public AudioQuality getCurrentAudioQuality() {
        return this.getActiveOrCastingPlayer().getAudioQuality();
    }

    @Override
    public VrApi getVrApi() {
        return this.vrApi;
    }

    @Override
    public AudioQuality getActiveAudioQuality() {
        return this.getActiveOrCastingPlayer().getPlaybackAudioData();
    }

    @Override
    public void pause() {
        this.getActivePlayer().pause();
    }

    @Override
    public void play() {
        this.getActivePlayer().play();
    }

    @Override
    public void preload() {
        // Calls no player directly; the store receives the shared EnablePreloading instance.
        store.dispatch(EnablePreloading.instance);
    }

    @Override
    public InternalPlaylistApi getPlaybackSession() {
        return this.playlistRouter;
    }

    @Override
    public BufferApi getBuffer() {
        return this.bufferApi;
    }

    @Override
    public void removeSubtitle(String trackId) {
        // A null trackId throws before any player is touched. The local player always drops the
        // track; the cast player drops it too, but only while casting and not while connecting.
        Intrinsics.checkNotNullParameter(trackId, "trackId");
        this.localPlayer.removeSubtitle(trackId);
        RemoteControlApi castingController = this.castingController;
        boolean isCasting = castingController != null && castingController.isCasting();
        if (isCasting) {
            CastPlayer2 castPlayer = this.castPlayer;
            if (castPlayer != null) {
                castPlayer.removeSubtitle(trackId);
            }
        }

    }

    @Override
    public List<AudioTrack> getAvailableAudioTracks() {
        return this.getActiveOrCastingPlayer().getAvailableAudio();
    }

    @Override
    public void scheduleAd(AdItem adItem) {
        Intrinsics.checkNotNullParameter(adItem, "adItem");
        // The ad goes only to the player chosen by getActiveOrCastingPlayer; during a connecting
        // session that is the local player.
        this.getActiveOrCastingPlayer().scheduleAd(adItem);
    }

    @Override
    public void seek(double time) {
        // Seeks follow getActivePlayer, as play and pause do, so a connecting cast session already
        // receives them.
        this.getActivePlayer().seek(time);
    }

    @Override
    public void setAudio(String trackId) {
        Intrinsics.checkNotNullParameter(trackId, "trackId");
        this.getActiveOrCastingPlayer().setAudio(trackId);
    }

    @Override
    public void setAudioQuality(String qualityId) {
        Intrinsics.checkNotNullParameter(qualityId, "qualityId");
        this.getActiveOrCastingPlayer().setAudioQuality(qualityId);
    }

    @Override
    public void setMaxSelectableVideoBitrate(int bitrate) {
        // Same split as removeSubtitle: the local player always takes the limit, and the cast
        // player takes it only while casting, through onCastStatusChanged.
        this.localPlayer.setMaxVideoBitrate(bitrate);
        RemoteControlApi castingController = this.castingController;
        boolean isCasting = castingController != null && castingController.isCasting();
        if (isCasting) {
            CastPlayer2 castPlayer = this.castPlayer;
            if (castPlayer != null) {
                castPlayer.onCastStatusChanged(bitrate);
            }
        }

    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // Unlike the two methods above, the cast player gets the speed whenever it exists, casting
        // or not, and the local player gets it afterwards.
        CastPlayer2 castPlayer = this.castPlayer;
        if (castPlayer != null) {
            castPlayer.applyPlaybackSpeed(speed);
        }

        this.localPlayer.setPlaybackSpeed(speed);
    }

    @Override
    public void setSubtitle(String subtitleId) {
        // subtitleId has no null check, unlike the other setters, so null is passed on to the
        // selected player.
        this.getActiveOrCastingPlayer().setSubtitle(subtitleId);
    }

    @Override
    public void setVideoQuality(String qualityId) {
        Intrinsics.checkNotNullParameter(qualityId, "qualityId");
        this.getActiveOrCastingPlayer().setVideoQuality(qualityId);
    }

    @Override
    public void skipAd() {
        this.getActiveOrCastingPlayer().skipAd();
    }

    @Override
    public void timeShift(double time) {
        // Ignored unless the selected player reports a live stream; this class's own isLive, which
        // reads the local player, is not consulted.
        if (this.getActiveOrCastingPlayer().isLive())
            this.getActiveOrCastingPlayer().timeShift(time);
    }

    @Override
    public VideoQuality getSelectedVideoQuality() {
        return this.getActiveOrCastingPlayer().getPlaybackVideoData();
    }

    @Override
    public AudioTrack getAudioTrack() {
        return this.getActiveOrCastingPlayer().getAudio();
    }

    @Override
    public ManagedSource getSource() {
        // Returns the provider's first source, whichever player is selected.
        return this.sourceProvider.getFirstSource();
    }
}
