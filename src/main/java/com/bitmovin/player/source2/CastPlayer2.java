/*
 * Exposes the player API while content plays on a Cast receiver, forwarding each call to an
 * injected controller for playback, time, tracks or quality, and reading play, pause and stall
 * status from the current playback value in the PlayerStore. Construction registers the Cast
 * session listener and, when a connected session already exists, marks the remote connection as
 * Connected and emits CastStarted. play and pause go through the shared store actions, while seek
 * and timeShift go straight to the playback controller. loadCastPlaylist sends a whole playlist to
 * a connected receiver, and releaseResources unregisters the listener and disposes the
 * controllers.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.ads.PlayerApi;
import com.bitmovin.player.ads.PlayerFactory;
import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.playlist.PlaylistApi;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.audio.AudioController;
import com.bitmovin.player.audioquality.AudioQualityProvider;
import com.bitmovin.player.cast.CastEventListener;
import com.bitmovin.player.cast.CastMediaLoader;
import com.bitmovin.player.cast.CastMessagingService;
import com.bitmovin.player.cast.CastPlaybackHandler;
import com.bitmovin.player.cast.CastSessionListener2;
import com.bitmovin.player.cast.CastStateTracker;
import com.bitmovin.player.cast.SourceOptionsKt;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.playback.PlaybackState;
import com.bitmovin.player.playback.PlaybackStatesKt;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.playlist.InternalPlaylistApi;
import com.bitmovin.player.quality.VideoQualityProvider;
import com.bitmovin.player.state.PlayerActionsKt;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.subtitle2.SubtitleController;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.List;

import javax.inject.Inject;

public final class CastPlayer2 implements PlayerApi {
    private boolean adActive;
    private final PlayerStore store;
    private final CastContext castContext;
    private final CastMessagingService castMessagingService;
    private final PlayerEventDispatcher eventEmitter;
    private final SourceCollection sourceProvider;
    private final PlayerEnvironment configService;
    private final LatencySynchronizer timeService;
    private final PlaybackControls playbackService;
    private final SubtitleController subtitleService;
    private final AudioController audioService;
    private final VideoQualityProvider videoQualityService;
    private final AudioQualityProvider audioQualityService;
    private final LowLatencyApi lowLatencyApi;
    private final VrApi vrApi;
    private final InternalPlaylistApi playlistApi;
    private final CastMediaLoader castMediaLoader;
    /**
     * Added to the session manager in the constructor and removed again in releaseResources; each
     * CastPlayer2 registers the instance it was given.
     */
    private final CastSessionListener2 castSessionManagerListener;
    private final CastEventListener castSourcesManager;
    private final CastPlaybackHandler castSourcesMapper;
    private final CastStateTracker cafStateConverter;
    /**
     * Hold the same instances as playlistApi, lowLatencyApi and vrApi, assigned in the
     * constructor; getPlaylist, getLowLatency and getCastVrApi return these.
     */
    private final InternalPlaylistApi castPlaylistApi;
    private final LowLatencyApi castLowLatencyApi;
    private final VrApi castVrApi;

    @Inject
    public CastPlayer2(
            PlayerStore store,
            CastContext castContext,
            CastMessagingService castMessagingService,
            PlayerEventDispatcher eventEmitter,
            SourceCollection sourceProvider,
            PlayerEnvironment configService,
            LatencySynchronizer timeService,
            PlaybackControls playbackService,
            SubtitleController subtitleService,
            AudioController audioService,
            VideoQualityProvider videoQualityService,
            AudioQualityProvider audioQualityService,
            LowLatencyApi lowLatencyApi,
            VrApi vrApi,
            InternalPlaylistApi playlistApi,
            CastMediaLoader castMediaLoader,
            CastSessionListener2 castSessionManagerListener,
            CastEventListener castSourcesManager,
            CastPlaybackHandler castSourcesMapper,
            CastStateTracker cafStateConverter) {
        this.store = store;
        this.castContext = castContext;
        this.castMessagingService = castMessagingService;
        this.eventEmitter = eventEmitter;
        this.sourceProvider = sourceProvider;
        this.configService = configService;
        this.timeService = timeService;
        this.playbackService = playbackService;
        this.subtitleService = subtitleService;
        this.audioService = audioService;
        this.videoQualityService = videoQualityService;
        this.audioQualityService = audioQualityService;
        this.lowLatencyApi = lowLatencyApi;
        this.vrApi = vrApi;
        this.playlistApi = playlistApi;
        this.castMediaLoader = castMediaLoader;
        this.castSessionManagerListener = castSessionManagerListener;
        this.castSourcesManager = castSourcesManager;
        this.castSourcesMapper = castSourcesMapper;
        this.cafStateConverter = cafStateConverter;

        this.castPlaylistApi = playlistApi;
        this.castLowLatencyApi = lowLatencyApi;
        this.castVrApi = vrApi;

        // The listener is registered before the current session is checked, so a session that
        // connects afterwards still reaches it, while syncCastSession covers one that was already
        // connected when this player was built.
        addCastListener();
        syncCastSession();
    }

    /**
     * Current value of the store's playback state; isPaused, isStalled, isPlaying and play read it
     * fresh on every call, so no playback state is cached in this class.
     */
    private PlaybackState getPlaybackState() {
        return store.getPlaybackState().getPlayback().getValue();
    }

    /**
     * Undoes addCastListener with the same listener and session class; releaseResources calls it
     * before disposing anything.
     */
    private void removeCastListener() {
        castContext.getSessionManager().removeSessionManagerListener(
                castSessionManagerListener, CastSession.class
        );
    }

    private void addCastListener() {
        castContext.getSessionManager().addSessionManagerListener(
                castSessionManagerListener, CastSession.class
        );
    }

    private void syncCastSession() {
        CastSession session = castContext.getSessionManager().getCurrentCastSession();
        // A session that exists but is not connected is treated the same as no session at all.
        session = (session != null && session.isConnected()) ? session : null;
        if (session != null) {
            // Only a connected session reaches this call; startCastSession checks the connection
            // again itself.
            CastSessionEvents.startCastSession(session, eventEmitter, castMessagingService, store);
        }
    }

    /**
     * Sets the speed on the playback controller; getPlaybackSpeed reads it back from there, and
     * loadCastPlaylist sends that value to the receiver.
     */
    public void applyPlaybackSpeed(float speed) {
        playbackService.setPlaybackSpeed(speed);
    }

    public InternalPlaylistApi getCastPlaylistApi() {
        return castPlaylistApi;
    }

    public VrApi getCastVrApi() {
        return castVrApi;
    }

    /**
     * Stops remote media only if a connected session has a RemoteMediaClient; with no session, a
     * disconnected one or no client, it does nothing.
     */
    public void stopCastPlayback() {
        CastSession session = castContext.getSessionManager().getCurrentCastSession();
        session = (session != null && session.isConnected()) ? session : null;
        if (session != null) {
            RemoteMediaClient media = session.getRemoteMediaClient();
            if (media != null) {
                media.stop();
            }
        }
    }

    @Override
    public AudioTrack getAudio() {
        return audioService.getAudio();
    }

    @Override
    public AudioQuality getAudioQuality() {
        return audioQualityService.getAudioQuality();
    }

    @Override
    public List<AudioTrack> getAvailableAudio() {
        return audioService.getAvailableAudio();
    }

    @Override
    public List<AudioQuality> getAvailableAudioQualities() {
        return audioQualityService.getAvailableAudioQualities();
    }

    @Override
    public List<SubtitleTrack> getAvailableSubtitles() {
        return subtitleService.getAvailableSubtitles();
    }

    /**
     * Current time, duration, time shift and max time shift all come from timeService.
     */
    @Override
    public double getCurrentTime() {
        return timeService.getCurrentTime();
    }

    @Override
    public float getCurrentVideoFrameRate() {
        return 0.0F;
    }

    @Override
    public int getDroppedVideoFrames() {
        return playbackService.getCurrentIndex();
    }

    @Override
    public double getDuration() {
        return timeService.getDuration();
    }

    @Override
    public LowLatencyApi getLowLatency() {
        return castLowLatencyApi;
    }

    @Override
    public double getMaxTimeShift() {
        return timeService.getMaxTimeShift();
    }

    @Override
    public AudioQuality getPlaybackAudioData() {
        return audioQualityService.getPlaybackAudioData();
    }

    @Override
    public float getPlaybackSpeed() {
        return playbackService.getPlaybackSpeed();
    }

    @Override
    public double getPlaybackTimeOffsetToAbsoluteTime() {
        return 0.0d;
    }

    @Override
    public double getPlaybackTimeOffsetToRelativeTime() {
        return 0.0d;
    }

    @Override
    public VideoQuality getPlaybackVideoData() {
        return videoQualityService.getPlaybackVideoData();
    }

    /**
     * Same object as getCastPlaylistApi, which is the injected playlistApi.
     */
    @Override
    public PlaylistApi getPlaylist() {
        return getCastPlaylistApi();
    }

    @Override
    public SubtitleTrack getSubtitle() {
        return subtitleService.getSubtitle();
    }

    @Override
    public double getTimeShift() {
        return timeService.getTimeShift();
    }

    @Override
    public VideoQuality getVideoQuality() {
        return videoQualityService.getVideoQuality();
    }

    @Override
    public boolean isAd() {
        return adActive;
    }

    @Override
    public boolean isLive() {
        return playbackService.isLive();
    }

    @Override
    public boolean isPaused() {
        // Exact comparisons: only the Paused state counts as paused and only Stalled as stalled.
        return getPlaybackState() == PlaybackState.Paused;
    }

    @Override
    public boolean isPlaying() {
        // True for every state isActiveState accepts, a wider test than the single-state
        // comparisons in isPaused and isStalled.
        return PlaybackStatesKt.isActiveState(getPlaybackState());
    }

    @Override
    public boolean isStalled() {
        return getPlaybackState() == PlaybackState.Stalled;
    }

    @Override
    public void pause() {
        // Dispatches the pause through the shared store action, together with the position read
        // from timeService at the moment of the call.
        PlayerActionsKt.pause(store, eventEmitter, timeService.getCurrentTime(), true);
    }

    /**
     * From Finished, play seeks back to the start and dispatches play from there; every other
     * state dispatches play at the current time.
     */
    @Override
    public void play() {
        if (getPlaybackState() == PlaybackState.Finished) {
            // The seek to 0 is issued before the play action, so the time passed with the play
            // matches the new position.
            playbackService.seek(0.0d);
            PlayerActionsKt.play(store, eventEmitter, 0.0d);
        } else {
            PlayerActionsKt.play(store, eventEmitter, timeService.getCurrentTime());
        }
    }

    @Override
    public void scheduleAd(AdItem adItem) {
    }

    @Override
    public void seek(double time) {
        // Unlike play and pause, seek dispatches no store action here; it goes straight to the
        // playback controller.
        playbackService.seek(time);
    }

    @Override
    public void setAudio(String trackId) {
        audioService.setAudio(trackId);
    }

    @Override
    public void setAudioQuality(String qualityId) {
        audioQualityService.setAudioQuality(qualityId);
    }

    @Override
    public void setSubtitle(String trackId) {
        subtitleService.setSubtitle(trackId);
    }

    @Override
    public void setVideoQuality(String qualityId) {
        videoQualityService.setVideoQuality(qualityId);
    }

    @Override
    public void skipAd() {
    }

    @Override
    public void timeShift(double time) {
        playbackService.timeShift(time);
    }

    /**
     * Returns at once unless a Cast session exists and is connected, so calling it while
     * disconnected loads nothing. The receiver gets every playlist source plus the remote control
     * settings, autoplay flag and current playback speed of this player.
     */
    public void loadCastPlaylist(PlaylistConfig playlistConfig) {
        CastSession currentCastSession = castContext.getSessionManager().getCurrentCastSession();
        boolean isCastConnected = false;
        if (currentCastSession != null && currentCastSession.isConnected()) {
            isCastConnected = true;
        }
        if (!isCastConnected) {
            return;
        }

        // The last source decides where the receiver starts: for sources [A, B, C] and last source
        // B, indexOf gives 1; for a source not in the list, indexOf gives -1 and Math.max turns it
        // into 0. A start offset is passed only when the source, its config and its options are
        // all non-null; otherwise null is passed.
        Source source = sourceProvider.getLastSource();

        // start at the current source's playlist position, or at the first entry if it is not in the playlist
        castMediaLoader.loadMedia(
                currentCastSession,
                PlayerFactory.toSourceList(playlistConfig),
                configService.getPlayerConfig().getRemoteControlConfig(),
                configService.getPlayerConfig().getPlaybackConfig().isAutoplayEnabled(),
                getPlaybackSpeed(),
                Math.max(playlistConfig.getSources().indexOf(source), 0),
                source != null && source.getConfig() != null && source.getConfig().getOptions() != null
                        ? SourceOptionsKt.getStartOffsetIfAtStart(source.getConfig().getOptions()) : null,
                false);
    }

    public void removeSubtitle(String trackId) {
        subtitleService.removeSubtitle(trackId);
    }

    /**
     * Removes the session listener first, so no session callback reaches the controllers while
     * they are being disposed; the playlist, low latency and VR API objects are not disposed here.
     */
    public void releaseResources() {
        removeCastListener();

        castMediaLoader.start();

        // Cast-side helpers are shut down before the playback, time, track and quality
        // controllers.
        castMessagingService.dispose();
        castSourcesManager.dispose();
        castSourcesMapper.destroy();
        cafStateConverter.dispose();

        playbackService.dispose();
        timeService.dispose();
        subtitleService.dispose();
        audioService.dispose();
        videoQualityService.dispose();

        audioQualityService.dispose();
    }

    public void onCastStatusChanged(int status) {
    }
}
