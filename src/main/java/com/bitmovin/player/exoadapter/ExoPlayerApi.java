package com.bitmovin.player.exoadapter;

import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bitmovin.player.metadata.MetadataListener;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;

import kotlin.Unit;

/**
 * The player operations used through this adapter. Method names ending in 2 are kept exactly as
 * they are declared.
 */
public interface ExoPlayerApi {

    /**
     * Whether the player is playing.
     */
    boolean isPlaying();

    /**
     * Whether the player is loading.
     */
    boolean isLoading();

    /**
     * Returns the current index of the window in the timeline.
     */
    int getCurrentWindowIndex();

    /**
     * Returns the current playback position.
     */
    long getCurrentPosition();

    /**
     * Returns the buffered playback position.
     */
    long getBufferedPosition();

    /**
     * Returns the duration.
     */
    long getDuration();

    /**
     * Returns the current state of the underlying player.
     */
    int getPlaybackState();

    /**
     * Returns the current timeline of the player.
     */
    Timeline getCurrentTimeline();

    /**
     * Returns the selected track selections
     */
    TrackSelectionArray getCurrentTrackSelections();

    /**
     * Returns the video format of the currently active track.
     *
     * @return The video format.
     */
    Format getVideoFormat();

    /**
     * Returns the audio format of the currently active track.
     *
     * @return The audio format.
     */
    Format getAudioFormat();

    /**
     * Returns the current playback parameters of the underlying player.
     */
    PlaybackParameters getPlaybackParameters();

    /**
     * Returns the playback looper.
     */
    Looper getPlaybackLooper();

    /**
     * Returns the available {@link RendererCapabilities}.
     */
    RendererCapabilities[] getRendererCapabilities();

    /**
     * Returns the type of a renderer.
     *
     * @param index The index of the renderer.
     * @return The type of the renderer.
     */
    int getRendererType(int index);

    /**
     * Listeners and callbacks added here should be removed with the matching remove method before
     * release().
     */
    void addEventListener(MetadataListener listener);

    void addMediaSourceEventListener(MediaSourceEventListener eventListener);

    /**
     * The callback is registered for the player becoming ready. Pass the same instance to
     * removeOnReadyCallback.
     */
    void addOnReadyCallback(kotlin.jvm.functions.Function0<Unit> callback);

    void addPlayerListener(Player.Listener listener);

    void addAnalyticsListener(AnalyticsListener listener);

    void prepare();

    /**
     * windowPositionMs is in milliseconds within the window at windowIndex.
     */
    void seekTo(int windowIndex, long windowPositionMs);

    void seekToPosition(long seekTarget);

    /**
     * With resetPosition true, playback starts from the default position instead of keeping the
     * current one.
     */
    void setMediaSources(List<? extends MediaSource> mediaSources, boolean resetPosition);

    void setPlayWhenReady(boolean playWhenReady);

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    void setSeekParameters(SeekParameters seekParameters);

    void setVideoSurface(Surface surface);

    void setVideoSurfaceHolder(SurfaceHolder surfaceHolder);

    void setVolume(float volume);

    float getVolume();

    SeekParameters getSeekParameters();

    boolean getPlayWhenReady();

    boolean isCurrentWindowLive();

    int getRendererCount();

    void clearMediaItems();

    /**
     * After release the instance should not be used again.
     */
    void release();

    void stop();

    void removeEventListener(MetadataListener listener);

    void removeMediaSourceEventListener(MediaSourceEventListener eventListener);

    void removeOnReadyCallback(kotlin.jvm.functions.Function0<Unit> callback);

    void removePlayerListener(Player.Listener listener);

    void removeAnalyticsListener(AnalyticsListener listener);

    /** The listener is called for each video frame that is rendered. */
    void addOnFrameRenderedListener(kotlin.jvm.functions.Function0<Unit> listener);

    void removeOnFrameRenderedListener(kotlin.jvm.functions.Function0<Unit> listener);

    /** Cue and track listeners are player listeners that ExoPlayer calls as it shows cues. */
    default void addCueListener(CueListener listener) {
        addPlayerListener(listener);
    }

    default void removeCueListener(CueListener listener) {
        removePlayerListener(listener);
    }
}
