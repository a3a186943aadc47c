/*
 * Stand-in for ExoPlayer's SimpleExoPlayer (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The player: keeps its media sources, state, position and settings and tells its listeners of
 * changes. It decodes and renders nothing, so a prepared player stays buffering.
 */
public class SimpleExoPlayer implements Player {
    private final Looper applicationLooper;
    private final Renderer[] renderers;
    private final CopyOnWriteArraySet<Player.Listener> listeners = new CopyOnWriteArraySet<>();
    private final AnalyticsCollector analyticsCollector;
    private final List<MediaSource> mediaSources = new ArrayList<>();
    private boolean useLazyPreparation;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int windowIndex;
    private long positionMs;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private SeekParameters seekParameters = SeekParameters.DEFAULT;
    private float volume = 1f;
    private Surface surface;
    private SurfaceHolder surfaceHolder;
    private boolean released;
    private com.google.android.exoplayer2.video.VideoFrameMetadataListener videoFrameMetadataListener;

    SimpleExoPlayer(Builder builder) {
        applicationLooper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        renderers = builder.renderersFactory.createRenderers(new Handler(applicationLooper), null,
                cues -> { for (Player.Listener l : listeners) l.onCues(cues); },
                metadata -> { for (Player.Listener l : listeners) l.onMetadata(metadata); });
        analyticsCollector = builder.analyticsCollector != null ? builder.analyticsCollector : new AnalyticsCollector(com.google.android.exoplayer2.util.Clock.DEFAULT);
        useLazyPreparation = builder.useLazyPreparation;
    }

    public Looper getApplicationLooper() { return applicationLooper; }

    /**
     * This stub returns the application looper, while ExoPlayer plays media on its own internal
     * thread and returns that thread's looper.
     */
    public Looper getPlaybackLooper() { return applicationLooper; }

    public void addListener(Player.Listener listener) { listeners.add(listener); }

    public void removeListener(Player.Listener listener) { listeners.remove(listener); }

    public void addAnalyticsListener(AnalyticsListener listener) { analyticsCollector.addListener(listener); }

    public void removeAnalyticsListener(AnalyticsListener listener) { analyticsCollector.removeListener(listener); }

    public void setUseLazyPreparation(boolean useLazyPreparation) { this.useLazyPreparation = useLazyPreparation; }

    public void setMediaSources(List<MediaSource> mediaSources) {
        this.mediaSources.clear();
        this.mediaSources.addAll(mediaSources);
        windowIndex = 0;
        positionMs = 0;
        for (Player.Listener l : listeners) l.onTimelineChanged(getCurrentTimeline(), 0);
    }

    public void clearMediaItems() {
        setMediaSources(new ArrayList<MediaSource>());
    }

    public void prepare() {
        if (playbackState == STATE_IDLE) {
            setPlaybackState(mediaSources.isEmpty() ? STATE_ENDED : STATE_BUFFERING);
        }
    }

    public void stop() {
        setPlaybackState(STATE_IDLE);
    }

    public void release() {
        if (released) return;
        released = true;
        playbackState = STATE_IDLE;
        listeners.clear();
        mediaSources.clear();
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        for (Player.Listener l : listeners) l.onPlaybackStateChanged(state);
    }

    public int getPlaybackState() { return playbackState; }

    public boolean getPlayWhenReady() { return playWhenReady; }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        for (Player.Listener l : listeners) l.onPlayWhenReadyChanged(playWhenReady, 1);
    }

    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    /**
     * Only the stored index and position change here, and no listener is told, while ExoPlayer
     * reports a seek to its listeners through onPositionDiscontinuity.
     */
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = Math.max(0, positionMs);
    }

    /**
     * The position changes only through seekTo and setMediaSources here, so it does not advance
     * while playWhenReady is true as it does in ExoPlayer.
     */
    public long getCurrentPosition() { return positionMs; }

    public int getCurrentWindowIndex() { return windowIndex; }

    /** A prepared player waits for media that nothing loads here, so it counts as loading while buffering. */
    public boolean isLoading() { return playbackState == STATE_BUFFERING; }

    public long getBufferedPosition() { return positionMs; }

    public long getDuration() { return C.TIME_UNSET; }

    public boolean isCurrentWindowLive() { return false; }

    /** No source here reports a timeline to the player, so it stays empty. */
    public Timeline getCurrentTimeline() { return Timeline.EMPTY; }

    public TrackSelectionArray getCurrentTrackSelections() { return new TrackSelectionArray(); }

    public Format getVideoFormat() { return null; }

    public Format getAudioFormat() { return null; }

    public PlaybackParameters getPlaybackParameters() { return playbackParameters; }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters == null ? PlaybackParameters.DEFAULT : playbackParameters;
    }

    public SeekParameters getSeekParameters() { return seekParameters; }

    public void setSeekParameters(SeekParameters seekParameters) {
        this.seekParameters = seekParameters == null ? SeekParameters.DEFAULT : seekParameters;
    }

    public float getVolume() { return volume; }

    public void setVolume(float volume) { this.volume = Math.max(0f, Math.min(1f, volume)); }

    public void setVideoSurface(Surface surface) { this.surface = surface; this.surfaceHolder = null; }

    /** Rendering no frames, this stand-in only keeps the listener. */
    public void setVideoFrameMetadataListener(com.google.android.exoplayer2.video.VideoFrameMetadataListener listener) { this.videoFrameMetadataListener = listener; }

    public void clearVideoFrameMetadataListener(com.google.android.exoplayer2.video.VideoFrameMetadataListener listener) {
        if (videoFrameMetadataListener == listener) videoFrameMetadataListener = null;
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) { this.surfaceHolder = surfaceHolder; this.surface = null; }

    public RendererCapabilities[] getRendererCapabilities() { return renderers.clone(); }

    public int getRendererCount() { return renderers.length; }

    public int getRendererType(int index) { return renderers[index].getTrackType(); }

    public static final class Builder {
        private final Context context;
        private final RenderersFactory renderersFactory;
        private AnalyticsCollector analyticsCollector;
        private MappingTrackSelector trackSelector;
        private DefaultLoadControl loadControl;
        private BandwidthMeter bandwidthMeter;
        private boolean useLazyPreparation = true;

        public Builder(Context context, RenderersFactory renderersFactory) {
            this.context = context;
            this.renderersFactory = renderersFactory;
        }

        /**
         * The context, track selector, load control and bandwidth meter are only stored by this
         * builder and never reach the player, while ExoPlayer's builder hands them to the player
         * it builds.
         */
        public Builder setTrackSelector(MappingTrackSelector trackSelector) { this.trackSelector = trackSelector; return this; }

        public Builder setLoadControl(DefaultLoadControl loadControl) { this.loadControl = loadControl; return this; }

        public Builder setBandwidthMeter(BandwidthMeter bandwidthMeter) { this.bandwidthMeter = bandwidthMeter; return this; }

        public Builder setUseLazyPreparation(boolean useLazyPreparation) { this.useLazyPreparation = useLazyPreparation; return this; }

        public Builder setAnalyticsCollector(AnalyticsCollector analyticsCollector) { this.analyticsCollector = analyticsCollector; return this; }

        /**
         * build may be called more than once here, each time making a new player, while
         * ExoPlayer's builder throws an IllegalStateException on a second call.
         */
        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(this);
        }
    }
}
