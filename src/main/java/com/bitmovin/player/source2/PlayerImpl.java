/*
 * Implements PlayerApi as a facade over injected services. While the ad player reports an active
 * ad, time, duration, play, pause and the paused or playing state come from the ad player;
 * otherwise they come from the store's playback state, the time service and the playback controls.
 * loadPlaylist turns a playlist config into ExoPlayer media sources, sharing a DRM session manager
 * where allowed. It then configures the track selector and hands the sources to the ExoPlayer
 * wrapper, and any failure is rethrown through ErrorHandler. The constructor applies the seek mode
 * and a process-wide language setting, and dispose releases the services.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.playlist.PlaylistApi;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.api.vr.VrContentType;
import com.bitmovin.player.ads.PlayerApi;
import com.bitmovin.player.ads.PlayerFactory;
import com.bitmovin.player.ads2.AdPlayer;
import com.bitmovin.player.ads2.VolumeSynchronizer;
import com.bitmovin.player.audio.AudioController;
import com.bitmovin.player.audioquality.AudioQualityProvider;
import com.bitmovin.player.config.DeviceInfo;
import com.bitmovin.player.datasource.DrmMediaSourceFactory;
import com.bitmovin.player.drm.DrmSessionManagerFactory;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.factory.BitmovinTrackSelector;
import com.bitmovin.player.http.BandwidthMeter;
import com.bitmovin.player.playback.PlaybackState;
import com.bitmovin.player.playback.PlaybackStatesKt;
import com.bitmovin.player.playback2.LatencySynchronizer;
import com.bitmovin.player.playback2.PlaybackPositionSource;
import com.bitmovin.player.playback2.TimeChangedEmitter;
import com.bitmovin.player.playlist.InternalPlaylistApi;
import com.bitmovin.player.quality.VideoFrameRateSource;
import com.bitmovin.player.quality.VideoQualityProvider;
import com.bitmovin.player.state.PlayerActionsKt;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.subtitle2.SubtitleController;
import com.bitmovin.player.vr.VrComponent;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.KotlinNothingValueException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.json.JSONException;

public final class PlayerImpl implements PlayerApi {
    /**
     * Holds the playback state, which every non-ad state query reads.
     */
    private final PlayerStore store;
    private final PlayerEventDispatcher eventEmitter;
    private final PlayerEnvironment configService;
    private final DeficiencyReporting deficiencyService;
    private final LatencySynchronizer timeService;
    private final PlaybackPositionSource playbackTimeService;
    private final TimeChangedEmitter timeChangedEventEmittingService;
    private final PlaybackControls playbackService;
    private final SubtitleController subtitleService;
    private final AudioController audioService;
    private final VideoQualityProvider videoQualityService;
    private final AudioQualityProvider audioQualityService;
    private final AdPlayer adPlayer;
    /**
     * Disposed first in dispose(), before the ad player itself.
     */
    private final VolumeSynchronizer adPlayerDisposable;
    private final VideoFrameRateSource frameRateService;
    private final LowLatencyApi lowLatencyApi;
    private final VrComponent vrService;
    private final VrApi vrApi;
    private final InternalPlaylistApi playlistService;
    private final BitmovinTrackSelector trackSelector;
    private final DrmSessionManagerFactory drmSessionManagerProvider;
    private final ExoPlayerApi exoPlayerWrapper;

    /**
     * Reads the current value from the store each time, so the result reflects the latest
     * dispatched action.
     */
    private final PlaybackState getPlayerState() {
        return (PlaybackState) this.store.getPlaybackState().getPlayback().getValue();
    }

    /**
     * A missing ad player counts as not paused; the same null handling applies to the other ad
     * helpers.
     */
    private final boolean isAdPaused() {
        AdPlayer adPlayer = this.adPlayer;
        return adPlayer == null ? false : adPlayer.isPaused();
    }

    private final boolean isAdPlaying() {
        AdPlayer adPlayer = this.adPlayer;
        return adPlayer == null ? false : adPlayer.isPlaying();
    }

    private final boolean isPlayerPaused() {
        return getPlayerState() == PlaybackState.Paused;
    }

    /**
     * Content counts as playing whenever the store state is one that isActiveState accepts, not
     * only a single state.
     */
    private final boolean isPlayerPlaying() {
        return PlaybackStatesKt.isActiveState(getPlayerState());
    }

    private final void pauseAd() {
        AdPlayer adPlayer = this.adPlayer;
        if (adPlayer != null) {
            adPlayer.pause();
        }
    }

    private final void pausePlayback() {
        // The pause action carries the time service's current position, so the store records where
        // playback stopped.
        PlayerActionsKt.pause(this.store, this.eventEmitter, this.timeService.getCurrentTime(), false);
    }

    private final void playAd() {
        AdPlayer adPlayer = this.adPlayer;
        if (adPlayer != null) {
            adPlayer.play();
        }
    }

    /**
     * A Finished state is not resumed with a play action; release() is called on the playback
     * controls instead.
     */
    private final void resumePlayback() {
        if (getPlayerState() == PlaybackState.Finished) {
            this.playbackService.release();
        } else {
            PlayerActionsKt.play(this.store, this.eventEmitter, this.timeService.getCurrentTime());
        }
    }

    public void setPlaybackSpeed(float speed) {
        this.playbackService.setPlaybackSpeed(speed);
    }

    public PlayerConfig getConfig() {
        return this.configService.getPlayerConfig();
    }

    public InternalPlaylistApi getPlaylistApi() {
        return this.playlistService;
    }

    public VrApi getVrApi() {
        return this.vrApi;
    }

    @Override
    public AudioTrack getAudio() {
        return this.audioService.getAudio();
    }

    @Override
    public AudioQuality getAudioQuality() {
        return this.audioQualityService.getAudioQuality();
    }

    @Override
    public List<AudioTrack> getAvailableAudio() {
        return this.audioService.getAvailableAudio();
    }

    @Override
    public List<AudioQuality> getAvailableAudioQualities() {
        return this.audioQualityService.getAvailableAudioQualities();
    }

    @Override
    public List<SubtitleTrack> getAvailableSubtitles() {
        return this.subtitleService.getAvailableSubtitles();
    }

    /**
     * During an ad the ad player's position is returned, with 0 if there is no ad player;
     * otherwise the content time comes from the time service.
     */
    @Override
    public double getCurrentTime() {
        if (isAd()) {
            AdPlayer adPlayer = this.adPlayer;
            return adPlayer == null ? (double)0.0f : adPlayer.getCurrentTime();
        } else {
            return this.timeService.getCurrentTime();
        }
    }

    @Override
    public float getCurrentVideoFrameRate() {
        return this.frameRateService.getCurrentVideoFrameRate();
    }

    /**
     * The playback controls' count of dropped video frames.
     */
    @Override
    public int getDroppedVideoFrames() {
        return this.playbackService.getCurrentIndex();
    }

    @Override
    public double getDuration() {
        // Mirrors getCurrentTime: during an ad the ad duration is returned, or -1 if there is no
        // ad player.
        if (isAd()) {
            AdPlayer adPlayer = this.adPlayer;
            return adPlayer == null ? -1.0d : adPlayer.getDuration();
        } else {
            return this.timeService.getDuration();
        }
    }

    @Override
    public LowLatencyApi getLowLatency() {
        return this.lowLatencyApi;
    }

    @Override
    public double getMaxTimeShift() {
        return this.timeService.getMaxTimeShift();
    }

    @Override
    public AudioQuality getPlaybackAudioData() {
        return this.audioQualityService.getPlaybackAudioData();
    }

    @Override
    public float getPlaybackSpeed() {
        return this.playbackService.getPlaybackSpeed();
    }

    /**
     * Both offset getters read the playback position source: this one gives its time-shift offset
     * and the next its live latency.
     */
    @Override
    public double getPlaybackTimeOffsetToAbsoluteTime() {
        return this.playbackTimeService.getTimeShiftOffset();
    }

    @Override
    public double getPlaybackTimeOffsetToRelativeTime() {
        return this.playbackTimeService.getLiveLatency();
    }

    @Override
    public VideoQuality getPlaybackVideoData() {
        return this.videoQualityService.getPlaybackVideoData();
    }

    @Override
    public PlaylistApi getPlaylist() {
        return getPlaylistApi();
    }

    @Override
    public SubtitleTrack getSubtitle() {
        return this.subtitleService.getSubtitle();
    }

    @Override
    public double getTimeShift() {
        return this.timeService.getTimeShift();
    }

    @Override
    public VideoQuality getVideoQuality() {
        return this.videoQualityService.getVideoQuality();
    }

    /**
     * Without an ad player this is always false, so every routed call goes to content playback.
     */
    @Override
    public boolean isAd() {
        AdPlayer adPlayer = this.adPlayer;
        return adPlayer == null ? false : adPlayer.isAd();
    }

    @Override
    public boolean isLive() {
        return this.playbackService.isLive();
    }

    @Override
    public boolean isPaused() {
        // The ad check picks which paused test is used; the content test only matches
        // PlaybackState.Paused exactly.
        return isAd() ? isAdPaused() : isPlayerPaused();
    }

    @Override
    public boolean isPlaying() {
        return isAd() ? isAdPlaying() : isPlayerPlaying();
    }

    /**
     * Reads the store only, so ads do not affect the stalled state.
     */
    @Override
    public boolean isStalled() {
        return getPlayerState() == PlaybackState.Stalled;
    }

    /**
     * Stops, rewinds to position 0 and then prepares again, so the player is ready at the start of
     * its current media.
     */
    public void resetExoPlayer() {
        this.exoPlayerWrapper.stop();
        this.exoPlayerWrapper.seekToPosition(0L);
        this.exoPlayerWrapper.prepare();
    }

    @Override
    public void pause() {
        if (isAd()) {
            pauseAd();
        } else {
            pausePlayback();
        }
    }

    @Override
    public void play() {
        if (isAd()) {
            playAd();
        } else {
            resumePlayback();
        }
    }

    @Override
    public void scheduleAd(AdItem adItem) {
        AdPlayer adPlayer = this.adPlayer;
        if (adPlayer != null) {
            adPlayer.scheduleAd(adItem);
        }
    }

    @Override
    public void seek(double d) {
        // Seeking is ignored while an ad runs; timeShift below has no such check.
        if (!isAd()) {
            this.playbackService.seek(d);
        }
    }

    @Override
    public void setAudio(String trackId) {
        this.audioService.setAudio(trackId);
    }

    @Override
    public void setAudioQuality(String qualityId) {
        this.audioQualityService.setAudioQuality(qualityId);
    }

    @Override
    public void setSubtitle(String trackId) {
        this.subtitleService.setSubtitle(trackId);
    }

    @Override
    public void setVideoQuality(String qualityId) {
        this.videoQualityService.setVideoQuality(qualityId);
    }

    @Override
    public void skipAd() {
        AdPlayer adPlayer = this.adPlayer;
        if (adPlayer != null) {
            adPlayer.skipAd();
        }
    }

    @Override
    public void timeShift(double d) {
        this.playbackService.timeShift(d);
    }

    /**
     * The bandwidth meter parameter is accepted but not kept in a field.
     */
    @Inject
    public PlayerImpl(PlayerStore store, PlayerEventDispatcher eventEmitter, PlayerEnvironment configService, DeficiencyReporting deficiencyService, LatencySynchronizer timeService, PlaybackPositionSource playbackTimeService, TimeChangedEmitter timeChangedEventEmittingService, PlaybackControls playbackService, SubtitleController subtitleService, AudioController audioService, VideoQualityProvider videoQualityService, AudioQualityProvider audioQualityService, AdPlayer adPlayer, VolumeSynchronizer adPlayerDisposable, VideoFrameRateSource frameRateService, LowLatencyApi lowLatencyApi, VrComponent vrService, VrApi vrApi, InternalPlaylistApi playlistService, BitmovinTrackSelector trackSelector, BandwidthMeter bandwidthMeter, DrmSessionManagerFactory drmSessionManagerProvider, ExoPlayerApi exoPlayerWrapper) {
        this.store = store;
        this.eventEmitter = eventEmitter;
        this.configService = configService;
        this.deficiencyService = deficiencyService;
        this.timeService = timeService;
        this.playbackTimeService = playbackTimeService;
        this.timeChangedEventEmittingService = timeChangedEventEmittingService;
        this.playbackService = playbackService;
        this.subtitleService = subtitleService;
        this.audioService = audioService;
        this.videoQualityService = videoQualityService;
        this.audioQualityService = audioQualityService;
        this.adPlayer = adPlayer;
        this.adPlayerDisposable = adPlayerDisposable;
        this.frameRateService = frameRateService;
        this.lowLatencyApi = lowLatencyApi;
        this.vrService = vrService;
        this.vrApi = vrApi;
        this.playlistService = playlistService;
        this.trackSelector = trackSelector;
        this.drmSessionManagerProvider = drmSessionManagerProvider;
        this.exoPlayerWrapper = exoPlayerWrapper;
        // Applies the configured seek mode to the playback controls as soon as they are injected.
        this.playbackService.seekWithMode(this.configService.getPlayerConfig().getPlaybackConfig().getSeekMode());
        // Assigns a static field on ExoPlayer's Util, so the setting is process-wide and the
        // player constructed last decides it.
        Util.normalizeLanguageCode = this.configService.getPlayerConfig().getTweaksConfig().getLanguagePropertyNormalization();
    }

    /**
     * Each source gets a media source built with a DRM session manager. The manager from the
     * previous iteration is passed on so resolveDrmSessionManager can reuse it. Sources are added
     * in playlist order.
     */
    public void loadPlaylist(PlaylistConfig playlistConfig) {
        List<ManagedSource> playlistSources = PlayerFactory.toSourceList(playlistConfig);
        // The list is sized to the number of sources; the default of 10 only applies when the
        // input is not a collection.
        ArrayList mediaSources = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(playlistSources, 10));
        DrmSessionManager drmSessionManager = null;
        for (ManagedSource source : playlistSources) {
            MediaSource mediaSource;
            DrmMediaSourceFactory mediaSourceFactory;
            try {
                mediaSourceFactory = source.getMediaSourceFactory();
                drmSessionManager = resolveDrmSessionManager(drmSessionManager, source);
                mediaSource = mediaSourceFactory.createMediaSource(drmSessionManager);
            } catch (Exception e) {
                System.out.print(e);
                ErrorHandler.getLogger().debug("could not create media source", e);
                // handleError always throws, so the exception from the next line is never reached
                // and the loop stops at the first failing source.
                ErrorHandler.handleError(e, this.deficiencyService);
                throw new KotlinNothingValueException();
            }
            mediaSources.add(mediaSource);
        }
        // Track selection is set up before the media sources are handed to the player.
        configureTrackSelection(PlayerFactory.toSourceList(playlistConfig));
        try {
            // The second argument is the negation of the preloadAllSources option. Failures here
            // are rethrown through ErrorHandler like the source errors above.
            this.exoPlayerWrapper.setMediaSources(mediaSources, !playlistConfig.getOptions().getPreloadAllSources());
        } catch (Exception e2) {
            ErrorHandler.getLogger().debug("could not prepare video source", e2);
            ErrorHandler.handleError(e2, this.deficiencyService);
            throw new KotlinNothingValueException();
        }
    }

    // The previous session manager is only reused for clear sources when the tweak allows it
    private final DrmSessionManager resolveDrmSessionManager(DrmSessionManager currentDrmSessionManager, ManagedSource source) throws UnsupportedDrmException, JSONException {
        // Reuse needs all three of the following: a manager already exists, the tweak is on, and
        // the source has no DRM config. Example: a DRM source followed by a clear source with the
        // tweak on makes the clear source reuse the first manager. With the tweak off, or when the
        // second source has its own DRM config, a new manager is created.
        DrmSessionManager manager = (currentDrmSessionManager == null || ((!getConfig().getTweaksConfig().getUseDrmSessionForClearSources()) || source.getConfig().getDrmConfig() != null)) ? null : currentDrmSessionManager;
        return manager == null ? this.drmSessionManagerProvider.createDrmSessionManager(source) : manager;
    }

    public void removeSubtitle(String trackId) {
        this.subtitleService.removeSubtitle(trackId);
    }

    public void setMaxVideoBitrate(int bitrate) {
        // Builds on the selector's current parameters, so only the video bitrate limit changes and
        // all other selection settings stay.
        DefaultTrackSelector.ParametersBuilder builder = this.trackSelector.buildUponParameters();
        builder.setMaxVideoBitrate(bitrate);
        this.trackSelector.setParameters(builder);
    }

    /**
     * The ad-related parts are released first, then the per-track services. Playback controls and
     * the time service are released last.
     */
    public void dispose() {
        VolumeSynchronizer volumeSynchronizer = this.adPlayerDisposable;
        if (volumeSynchronizer != null) {
            volumeSynchronizer.dispose();
        }
        AdPlayer adPlayer = this.adPlayer;
        if (adPlayer != null) {
            adPlayer.dispose();
        }
        this.frameRateService.dispose();
        this.subtitleService.dispose();
        this.videoQualityService.dispose();
        this.audioService.dispose();
        this.audioQualityService.dispose();
        this.vrService.dispose();
        this.timeChangedEventEmittingService.dispose();
        this.playbackService.dispose();
        this.timeService.dispose();
    }

    private final void configureTrackSelection(List<? extends ManagedSource> sources) {
        // The capacity is at least 16. For example, 3 sources give a mapCapacity of 5, which is
        // raised to 16.
        int audioCapacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(sources, 10)), 16);
        Map audioMediaCodecPriorities = new LinkedHashMap<>(audioCapacity);
        for (ManagedSource source : sources) {
            List<String> audioCodecPriority = source.getConfig().getAudioCodecPriority();
            List finalAudioCodecPriority = null;
            // An empty per-source audio list is treated as unset, so the player-wide audio codec
            // priority is used instead.
            if (!audioCodecPriority.isEmpty()) {
                finalAudioCodecPriority = audioCodecPriority;
            }
            // Fall back to the player-wide priority when the source defines none
            if (finalAudioCodecPriority == null) {
                finalAudioCodecPriority = this.configService.getPlayerConfig().getPlaybackConfig().getAudioCodecPriority();
            }
            Pair pair = TuplesKt.to(source.getId(), finalAudioCodecPriority);
            // Keyed by source id, so if two sources share an id the later one's priority replaces
            // the earlier one.
            audioMediaCodecPriorities.put(pair.getFirst(), pair.getSecond());
        }
        int videoCapacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(sources, 10)), 16);
        Map videoMediaCodecPriorities = new LinkedHashMap<>(videoCapacity);
        for (ManagedSource source : sources) {
            Collection finalVideoCodecPriority = source.getConfig().getVideoCodecPriority();
            // An empty per-source video list is treated like an unset one, so the player-wide
            // video codec priority is used instead.
            if (finalVideoCodecPriority.isEmpty()) {
                finalVideoCodecPriority = null;
            }
            if (finalVideoCodecPriority == null) {
                finalVideoCodecPriority = this.configService.getPlayerConfig().getPlaybackConfig().getVideoCodecPriority();
            }
            Pair pair = TuplesKt.to(source.getId(), finalVideoCodecPriority);
            videoMediaCodecPriorities.put(pair.getFirst(), pair.getSecond());
        }
        this.trackSelector.setVideoCodecFallbacks(videoMediaCodecPriorities);
        this.trackSelector.setAudioCodecFallbacks(audioMediaCodecPriorities);
        // Formats the selector rejects are reported as warnings rather than errors, so loading
        // continues.
        this.trackSelector.setUnsupportedListener(format -> reportUnsupportedTrack(this, format));
        // The adaptation config's maximum video bitrate is applied again on every playlist load.
        setMaxVideoBitrate(this.configService.getPlayerConfig().getAdaptationConfig().getMaxSelectableVideoBitrate());
        boolean hasVrSource = false;
        // The scan stops at the first source whose VR content type is not None.
        for (ManagedSource source : sources) {
            if (source.getConfig().getVrConfig().getVrContentType() != VrContentType.None) {
                hasVrSource = true;
                break;
            }
        }
        // Tunneling is only enabled without VR content and from API level 21 on
        if (!hasVrSource && DeviceInfo.getSdkVersion() >= 21 && this.configService.getPlayerConfig().getPlaybackConfig().isTunneledPlaybackEnabled()) {
            // This only ever switches tunneling on; when the condition fails, the selector's
            // current tunneling setting is left unchanged.
            DefaultTrackSelector.ParametersBuilder parametersBuilder = this.trackSelector.buildUponParameters().setTunnelingEnabled(true);
            this.trackSelector.setParameters(parametersBuilder);
        }
    }

    /**
     * Takes the player explicitly so the selector's listener lambda can reach its deficiency
     * service. The message is the fixed text followed by the format's string form.
     */
    private static final void reportUnsupportedTrack(PlayerImpl player, Format format) {
        player.deficiencyService.emitWarningEvent(new SourceEvent.Warning(SourceWarningCode.UnsupportedCodecOrFormat, Intrinsics.stringPlus("Track not supported for automatic adaptive selection: ", format)));
    }
}
