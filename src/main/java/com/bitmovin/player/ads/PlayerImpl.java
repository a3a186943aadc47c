/*
 * Delegates the Player interface to three kinds of targets: the current playlist's player for
 * playback, tracks and qualities; the store for volume, mute and foreground state; and
 * player-lifetime parts such as the ExoPlayer wrapper, buffer, VR and cast APIs. attachComponent
 * must run before the first load, because load asks the attached component for a playlist factory.
 * Only the player and playlistComponent fields change, swapped by load and cleared by unload and
 * destroy, so what the store and lifetime parts hold is untouched by a reload. Most calls do
 * nothing, or return defaults, while nothing is loaded.
 */
package com.bitmovin.player.ads;

import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.playlist.PlaylistApi;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.ads2.AdContainerHolder;
import com.bitmovin.player.cast.CastRemoteControlApi;
import com.bitmovin.player.cast.CastSessionController;
import com.bitmovin.player.clock.ClockSynchronizationService;
import com.bitmovin.player.component.PlayerComponent;
import com.bitmovin.player.component.PlaylistComponent;
import com.bitmovin.player.component.PlaylistComponentBase;
import com.bitmovin.player.di.PlayerComponent6;
import com.bitmovin.player.drm.DrmSessionManagerCache;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.license.LicenseService;
import com.bitmovin.player.license.LicenseState;
import com.bitmovin.player.source2.AnalyticsCollector2;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.source2.SourceFactory;
import com.bitmovin.player.state.EventBus;
import com.bitmovin.player.state.SettingsAction;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

/**
 * The Player that PlayerFactory hands out. It lives as long as its player component; each load
 * builds a playlist component and routes the playback calls to that playlist's player until the
 * next load or unload. The licence is checked when the player is built, and nothing loads once
 * the licence is denied.
 */
public final class PlayerImpl implements Player {
    private final PlayerConfig playerConfig;
    private final PlayerEventDispatcher eventEmitter;
    private final EventBus store;
    private final LicenseService licenseService;
    private final BufferApi bufferApi;
    private final ExoPlayerApi exoPlayer;
    private final AnalyticsCollector2 analyticsCollector;
    private final DrmSessionManagerCache drmSessionManagerCache;
    private final VrApi vrApi;
    private final AdContainerHolder adContainerHolder;
    private final CastSessionController castSessionController;
    private final CastRemoteControlApi castRemoteControlApi;
    /**
     * Set by attachComponent and null until then; load refuses to run unless this is a
     * PlayerComponent.
     */
    private PlayerComponent6 component;
    private PlaylistComponentBase playlistComponent;
    /**
     * The loaded playlist's player; null before the first load, after unload and after destroy,
     * and every forwarding method checks for that.
     */
    private com.bitmovin.player.source2.PlayerApi player;
    /**
     * Set once by destroy and never cleared, so a destroyed player cannot load again.
     */
    private boolean destroyed;

    /**
     * The handler, environment, deficiency reporter and clock synchronization are built with the
     * player's graph; the player itself does not call them.
     */
    public PlayerImpl(PlayerConfig playerConfig, Handler handler, PlayerEventDispatcher eventEmitter, EventBus store, PlayerEnvironment configService, DeficiencyReporting deficiencyService, LicenseService licenseService, BufferApi bufferApi, ExoPlayerApi exoPlayer, ClockSynchronizationService clockSynchronizationService, AnalyticsCollector2 analyticsCollector, DrmSessionManagerCache drmSessionManagerCache, VrApi vrApi, AdContainerHolder adContainerHolder, CastSessionController castSessionController, CastRemoteControlApi castRemoteControlApi) {
        this.playerConfig = playerConfig;
        this.eventEmitter = eventEmitter;
        this.store = store;
        this.licenseService = licenseService;
        this.bufferApi = bufferApi;
        this.exoPlayer = exoPlayer;
        this.analyticsCollector = analyticsCollector;
        this.drmSessionManagerCache = drmSessionManagerCache;
        this.vrApi = vrApi;
        this.adContainerHolder = adContainerHolder;
        this.castSessionController = castSessionController;
        this.castRemoteControlApi = castRemoteControlApi;
        // Validation is started here, after every field is set; load later reads its outcome
        // through getState.
        licenseService.validateLicense();
    }

    /**
     * Keeps the component, which makes the playlist components for each load.
     */
    public final void attachComponent(PlayerComponent6 component) {
        // Not type-checked here; load does the check and throws if this is not a PlayerComponent.
        this.component = component;
    }

    @Override
    public PlayerConfig getConfig() {
        return playerConfig;
    }

    @Override
    public void load(SourceConfig sourceConfig) {
        // All three load overloads end in load(PlaylistConfig): a SourceConfig becomes a Source,
        // and a Source becomes a one-item playlist.
        load(SourceFactory.createSource(sourceConfig));
    }

    @Override
    public void load(Source source) {
        load(new PlaylistConfig(Collections.singletonList(source)));
    }

    /**
     * Replaces what is loaded. Refused after destroy and once the licence is denied.
     */
    @Override
    public void load(PlaylistConfig playlistConfig) {
        // A refused load returns silently and leaves whatever is loaded in place.
        if (destroyed || licenseService.getState() == LicenseState.Denied) {
            return;
        }
        // The old playlist's player is disposed before the new one is built, so two never run side
        // by side; unload also runs when the check below then throws, leaving nothing loaded.
        unload();
        // A null component fails instanceof too, so calling load before attachComponent throws
        // IllegalStateException.
        if (!(component instanceof PlayerComponent)) {
            throw new IllegalStateException("The player has no component to load into");
        }
        playlistComponent = ((PlayerComponent) component).getPlaylistComponentFactory().createPlaylist(playlistConfig);
        // The playlist's sources are registered and attached before its player loads them.
        if (playlistComponent instanceof PlaylistComponent) {
            ((PlaylistComponent) playlistComponent).getSourceRegistry().setConfiguration((PlaylistComponent) playlistComponent);
        }
        // Only now does the new player take over the forwarding methods.
        player = playlistComponent.getPlayerApi();
    }

    @Override
    public void unload() {
        // Fields are cleared before dispose, so calls made here while the old player is disposing
        // find nothing loaded; a second unload finds null and does nothing.
        com.bitmovin.player.source2.PlayerApi current = player;
        player = null;
        playlistComponent = null;
        if (current != null) {
            current.dispose();
        }
    }

    @Override
    public void preload() {
        // preload, like the other playback calls, does nothing when no playlist is loaded.
        if (player != null) {
            player.preload();
        }
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        // Unload runs before the flag is set, then the shared parts are torn down in turn with the
        // ExoPlayer wrapper released last; a second destroy stops at the guard above.
        unload();
        destroyed = true;
        // IdleSettings is dispatched after unload, once no playlist player remains.
        store.dispatch(SettingsAction.IdleSettings.instance);
        licenseService.dispose();
        analyticsCollector.dispose();
        // Without cast the cast parts are absent.
        if (castSessionController != null) {
            castSessionController.dispose();
        }
        drmSessionManagerCache.releaseAll();
        exoPlayer.release();
    }

    @Override
    public void play() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void seek(double time) {
        if (player != null) {
            player.seek(time);
        }
    }

    @Override
    public void timeShift(double offset) {
        if (player != null) {
            player.timeShift(offset);
        }
    }

    @Override
    public void mute() {
        // Mute and unmute go to the store, not the player, so they hold across loads; mute
        // dispatches ResetSettings and unmute StopSettings, and isMuted reads the store's local
        // volume back.
        store.dispatch(SettingsAction.ResetSettings.instance);
    }

    @Override
    public void unmute() {
        store.dispatch(SettingsAction.StopSettings.instance);
    }

    @Override
    public void skipAd() {
        if (player != null) {
            player.skipAd();
        }
    }

    @Override
    public void scheduleAd(AdItem adItem) {
        if (player != null) {
            player.scheduleAd(adItem);
        }
    }

    @Override
    public void setAdViewGroup(ViewGroup adViewGroup) {
        // The ad view group goes to a holder that lives as long as the player, so it can be set
        // before any load.
        adContainerHolder.setViewGroup(adViewGroup);
    }

    @Override
    public void onStart() {
        // onStart and onResume both mark the app as in the foreground, and onPause and onStop as
        // in the background, so forwarding either call of a pair is enough.
        store.dispatch(new SettingsAction.SetAppInBackground(false));
    }

    @Override
    public void onResume() {
        store.dispatch(new SettingsAction.SetAppInBackground(false));
    }

    @Override
    public void onPause() {
        store.dispatch(new SettingsAction.SetAppInBackground(true));
    }

    @Override
    public void onStop() {
        store.dispatch(new SettingsAction.SetAppInBackground(true));
    }

    @Override
    public boolean isPlaying() {
        // State queries answer false while nothing is loaded.
        return player != null && player.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return player != null && player.isPaused();
    }

    @Override
    public boolean isStalled() {
        return player != null && player.isStalled();
    }

    @Override
    public boolean isLive() {
        return player != null && player.isLive();
    }

    @Override
    public boolean isMuted() {
        // Reads the store, so it answers even with nothing loaded.
        return store.getPlayerState().getLocalVolume().getValue().isMuted();
    }

    @Override
    public boolean isAd() {
        return player != null && player.isAd();
    }

    @Override
    public double getCurrentTime() {
        // Defaults with nothing loaded: time, time shift and offsets 0, duration -1, speed 1,
        // dropped frames and frame rate 0.
        return player == null ? 0.0 : player.getCurrentTime();
    }

    @Override
    public double getDuration() {
        return player == null ? -1.0 : player.getDuration();
    }

    @Override
    public double getTimeShift() {
        return player == null ? 0.0 : player.getTimeShift();
    }

    @Override
    public double getMaxTimeShift() {
        return player == null ? 0.0 : player.getMaxTimeShift();
    }

    @Override
    public double getPlaybackTimeOffsetToRelativeTime() {
        return player == null ? 0.0 : player.getPlaybackTimeOffsetToRelativeTime();
    }

    @Override
    public double getPlaybackTimeOffsetToAbsoluteTime() {
        return player == null ? 0.0 : player.getPlaybackTimeOffsetToAbsoluteTime();
    }

    @Override
    public int getVolume() {
        return store.getPlayerState().getLocalVolume().getValue().getValue();
    }

    @Override
    public void setVolume(int volume) {
        // Passed to the store as given with no range check here; getVolume reads the store's local
        // volume value back.
        store.dispatch(new SettingsAction.SetLocalVolume(volume));
    }

    @Override
    public float getPlaybackSpeed() {
        return player == null ? 1.0f : player.getPlaybackSpeed();
    }

    @Override
    public void setPlaybackSpeed(float playbackSpeed) {
        // A speed set while nothing is loaded is dropped; it is not stored here for a later load.
        if (player != null) {
            player.setPlaybackSpeed(playbackSpeed);
        }
    }

    @Override
    public int getDroppedVideoFrames() {
        return player == null ? 0 : player.getDroppedVideoFrames();
    }

    @Override
    public float getCurrentVideoFrameRate() {
        return player == null ? 0.0f : player.getCurrentVideoFrameRate();
    }

    @Override
    public Source getSource() {
        return player == null ? null : player.getSource();
    }

    @Override
    public PlaylistApi getPlaylist() {
        // The playlist view comes from the player's playback session, so it is null while nothing
        // is loaded.
        return player == null ? null : player.getPlaybackSession();
    }

    @Override
    public BufferApi getBuffer() {
        // Buffer and VR APIs live as long as this player, so they are returned even before any
        // load.
        return bufferApi;
    }

    @Override
    public LowLatencyApi getLowLatency() {
        return player == null ? null : player.getLowLatencyApi();
    }

    @Override
    public VrApi getVr() {
        return vrApi;
    }

    @Override
    public Thumbnail getThumbnail(double time) {
        // Thumbnails and the video quality list come from the current source, not the player, and
        // are null or empty without one.
        Source source = getSource();
        return source == null ? null : source.getThumbnail(time);
    }

    @Override
    public List<AudioTrack> getAvailableAudio() {
        // Lists fall back to the immutable empty list from Collections, so callers must not add to
        // the result.
        return player == null ? Collections.emptyList() : player.getAvailableAudioTracks();
    }

    @Override
    public AudioTrack getAudio() {
        return player == null ? null : player.getAudioTrack();
    }

    @Override
    public void setAudio(String trackId) {
        if (player != null) {
            player.setAudio(trackId);
        }
    }

    @Override
    public List<SubtitleTrack> getAvailableSubtitles() {
        return player == null ? Collections.emptyList() : player.getAvailableSubtitles();
    }

    @Override
    public SubtitleTrack getSubtitle() {
        return player == null ? null : player.getSubtitle();
    }

    @Override
    public void setSubtitle(String trackId) {
        if (player != null) {
            player.setSubtitle(trackId);
        }
    }

    @Override
    public void removeSubtitle(String trackId) {
        if (player != null) {
            player.removeSubtitle(trackId);
        }
    }

    @Override
    public List<VideoQuality> getAvailableVideoQualities() {
        Source source = getSource();
        return source == null ? Collections.emptyList() : source.getAvailableVideoQualities();
    }

    @Override
    public VideoQuality getVideoQuality() {
        return player == null ? null : player.getVideoQuality();
    }

    @Override
    public void setVideoQuality(String qualityId) {
        if (player != null) {
            player.setVideoQuality(qualityId);
        }
    }

    @Override
    public VideoQuality getPlaybackVideoData() {
        // Playback data maps to the player's selected video quality and active audio quality,
        // while getVideoQuality and getAudioQuality use the player's other getters.
        return player == null ? null : player.getSelectedVideoQuality();
    }

    @Override
    public void setMaxSelectableVideoBitrate(int bitrate) {
        if (player != null) {
            player.setMaxSelectableVideoBitrate(bitrate);
        }
    }

    @Override
    public List<AudioQuality> getAvailableAudioQualities() {
        return player == null ? Collections.emptyList() : player.getAvailableAudioQualities();
    }

    @Override
    public AudioQuality getAudioQuality() {
        return player == null ? null : player.getCurrentAudioQuality();
    }

    @Override
    public void setAudioQuality(String qualityId) {
        if (player != null) {
            player.setAudioQuality(qualityId);
        }
    }

    @Override
    public AudioQuality getPlaybackAudioData() {
        return player == null ? null : player.getActiveAudioQuality();
    }

    @Override
    public void setSurface(Surface surface) {
        // Surfaces go straight to the ExoPlayer wrapper, which is held for the player's whole life
        // rather than per load.
        exoPlayer.setVideoSurface(surface);
    }

    @Override
    public void setSurface(SurfaceHolder surfaceHolder) {
        exoPlayer.setVideoSurfaceHolder(surfaceHolder);
    }

    @Override
    public <E extends Event> void on(KClass<E> eventClass, Function1<? super E, Unit> action) {
        // Listeners go to the shared dispatcher rather than a playlist player, so they stay
        // registered across loads.
        eventEmitter.on(eventClass, action);
    }

    @Override
    public <E extends Event> void next(KClass<E> eventClass, Function1<? super E, Unit> action) {
        eventEmitter.next(eventClass, action);
    }

    @Override
    public <E extends Event> void off(KClass<E> eventClass, Function1<? super E, Unit> action) {
        eventEmitter.off(eventClass, action);
    }

    @Override
    public <E extends Event> void off(Function1<? super E, Unit> action) {
        eventEmitter.off(action);
    }

    @Override
    public void castVideo() {
        // Each cast call checks castRemoteControlApi for null first; without it the actions do
        // nothing and the queries answer false.
        if (castRemoteControlApi != null) {
            castRemoteControlApi.castVideo();
        }
    }

    @Override
    public void castStop() {
        if (castRemoteControlApi != null) {
            castRemoteControlApi.castStop();
        }
    }

    @Override
    public boolean isCastAvailable() {
        return castRemoteControlApi != null && castRemoteControlApi.isCastAvailable();
    }

    @Override
    public boolean isCasting() {
        return castRemoteControlApi != null && castRemoteControlApi.isCasting();
    }
}
