/*
 * Selects and reports video quality on top of AbstractQualitySelector, fixed to track type 2
 * (video) with VideoQualityProvider.AUTO_QUALITY as its automatic entry. The base class drives the
 * flow and calls back here to turn Formats into VideoQuality values, decide which formats are
 * skipped, relabel qualities through the configured VideoAdaptation, and report changes as source
 * and player events. Construction registers the track selector listener and applies the source's
 * viewport size. onInitialized later loads videoAdaptation, which isEnabled and resolveLabel both
 * read.
 */
package com.bitmovin.player.quality;

import android.os.Handler;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.MediaFilter;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.api.media.video.quality.VideoAdaptation;
import com.bitmovin.player.api.media.video.quality.VideoAdaptationData;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.config.SourceProvider;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.factory.BitmovinTrackSelector;
import com.bitmovin.player.factory.BitmovinTrackSelection;
import com.bitmovin.player.media.FormatFilter;
import com.bitmovin.player.quality2.AbstractQualitySelector;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.source2.SourceCollection;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import javax.inject.Inject;

public class VideoTrackSelection extends AbstractQualitySelector implements VideoQualityProvider {
    /**
     * Null until onInitialized runs, and still null afterwards when the adaptation config returns
     * no video adaptation.
     */
    private VideoAdaptation videoAdaptation;

    private void updateVideoAdaptation() {
        this.videoAdaptation = sourceSet.getPlayerConfig().getAdaptationConfig().getVideoAdaptation();
    }

    @Override // com.bitmovin.player.quality2.AbstractQualitySelector
    protected boolean isEnabled() {
        return this.videoAdaptation != null;
    }

    @Override
    public void dispose() {
        // Clears the track selector's quality listener first, so the shared selector stops calling
        // this instance's overrideResolver before the base class tears down.
        this.trackSelector.setQualityListener((BitmovinTrackSelection.QualityListener) null);
        super.dispose();
    }

    @Override // com.bitmovin.player.quality2.AbstractQualitySelector
    protected void registerListeners() {
        // Runs from the constructor. It installs overrideResolver as the track selector's quality
        // listener, then lets the base class add its own listeners.
        this.trackSelector.setQualityListener(this.overrideResolver);
        super.registerListeners();
    }

    @Override // com.bitmovin.player.quality2.AbstractQualitySelector
    protected void onInitialized() {
        updateVideoAdaptation();
    }

    @Override // com.bitmovin.player.quality2.AbstractQualitySelector
    protected void onActiveQualityChanged(Quality quality, Quality quality2) {
        // Active quality changes become a SourceEvent.VideoQualityChanged, while the selection
        // callback below emits a PlayerEvent.VideoPlaybackQualityChanged. Both casts assume the
        // base class passes VideoQuality values.
        notifyVideoQualityChanged((VideoQuality) quality, (VideoQuality) quality2);
    }

    @Override // com.bitmovin.player.quality2.AbstractQualitySelector
    protected void onQualitySelected(Quality quality, Quality quality2) {
        notifyPlaybackQualityChanged((VideoQuality) quality, (VideoQuality) quality2);
    }

    @Override // com.bitmovin.player.quality2.AbstractQualitySelector
    protected void onQualityUpdated(Quality quality, Quality quality2) {
        onVideoQualityChanged((VideoQuality) quality, (VideoQuality) quality2);
    }

    /**
     * Empty hook reached through onQualityUpdated; subclasses can override it to react to updated
     * qualities.
     */
    protected void onVideoQualityChanged(VideoQuality videoQuality, VideoQuality videoQuality2) {
    }

    @Override // com.bitmovin.player.quality2.AbstractQualitySelector
    protected Format getDefaultFormat() {
        return this.trackInfo.getVideoFormat();
    }

    @Override // com.bitmovin.player.quality2.AbstractQualitySelector
    protected boolean shouldSkipFormat(TrackGroup trackGroup, int trackIndex, Format format) {
        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
        if (currentMappedTrackInfo == null) {
            // Without mapped track info no support level can be read, so only forced formats are
            // skipped.
            return FormatFilter.isForced(format);
        }
        MediaFilter mediaFilter = sourceSet.getPlayerConfig().getPlaybackConfig().getVideoFilter();
        int indexOfRenderer = AbstractQualitySelector.indexOfTrackType(trackInfo, 2);
        // Support is read from the renderer index, the group's position among that renderer's
        // groups and the given trackIndex. It is then tested as in TrackFilter: forced formats are
        // skipped, and so are formats whose support does not match the video filter.
        int trackSupport = currentMappedTrackInfo.getTrackSupport(indexOfRenderer, currentMappedTrackInfo.getTrackGroups(indexOfRenderer).indexOf(trackGroup), trackIndex);
        return FormatFilter.isForced(format) || !FormatFilter.matchesFilter(mediaFilter, trackSupport);
    }

    @Override // com.bitmovin.player.quality2.AbstractQualitySelector
    protected boolean isSupportedSampleType(String str) {
        // Matches MIME-style sample types such as video/avc; null never matches.
        return str != null && str.contains("video");
    }

    @Override // com.bitmovin.player.quality2.AbstractQualitySelector
    protected Quality createLabeledQuality(Quality q, String str) {
        return withLabel((VideoQuality) q, str);
    }

    @Override // com.bitmovin.player.quality2.AbstractQualitySelector
    protected void onFormatSelected(Format format) {
        SourceEvent.Warning warning = new SourceEvent.Warning(SourceWarningCode.MediaFiltered,
                "The video quality with ID " + format.id + ", codecs " + format.codecs + ", width " + format.width
                + ", height " + format.height + " and bitrate " + format.bitrate
                + " was filtered out of the playback session");
        // The MediaFiltered warning names the format's id, codecs, size and bitrate and goes out
        // through configProvider.
        this.configProvider.emitWarningEvent(warning);
    }

    protected void notifyVideoQualityChanged(VideoQuality videoQuality, VideoQuality videoQuality2) {
        this.eventEmitter.emit(new SourceEvent.VideoQualityChanged(videoQuality, videoQuality2));
    }

    protected void notifyPlaybackQualityChanged(VideoQuality videoQuality, VideoQuality videoQuality2) {
        this.eventEmitter.emit(new PlayerEvent.VideoPlaybackQualityChanged(videoQuality, videoQuality2));
    }

    @Override // com.bitmovin.player.quality2.AbstractQualitySelector
    protected String resolveLabel(String str) {
        // Hands the default label to the VideoAdaptation callback and uses its return value as the
        // new label.
        return this.videoAdaptation.onVideoAdaptation(new VideoAdaptationData(str));
    }

    protected VideoQuality createVideoQuality(Format format) {
        // Example: a 1280x720 format at 2500999 bps gives the label "1280x720, 2500kbps", because
        // integer division drops the remainder.
        String label = format.width + "x" + format.height + ", " + format.bitrate / 1000 + "kbps";
        String id = format.id;
        if (id == null) {
            // Formats without an id get a generated one, so each quality still has an id.
            id = AbstractQualitySelector.generateId();
        }
        return new VideoQuality(id, label, format.bitrate, format.codecs, format.frameRate, format.width, format.height);
    }

    protected VideoQuality withLabel(VideoQuality videoQuality, String str) {
        // Copies every field except the label, which is replaced by str.
        return new VideoQuality(videoQuality.getId(), str, videoQuality.getBitrate(), videoQuality.getCodec(), videoQuality.getFrameRate(), videoQuality.getWidth(), videoQuality.getHeight());
    }

    @Override // com.bitmovin.player.quality2.AbstractQualitySelector
    protected Quality toQuality(Format format) {
        return createVideoQuality(format);
    }

    @Override // com.bitmovin.player.quality.VideoQualityProvider
    public VideoQuality getVideoQuality() {
        // Reads the base class's currentQuality, whereas getPlaybackVideoData below reads
        // selectedQuality.
        return (VideoQuality) this.currentQuality;
    }

    @Override // com.bitmovin.player.quality.VideoQualityProvider
    public void setVideoQuality(String str) {
        selectQualityById(str);
    }

    @Override // com.bitmovin.player.quality.VideoQualityProvider
    public VideoQuality getPlaybackVideoData() {
        return (VideoQuality) this.selectedQuality;
    }

    private void applyViewportSize(int width, int height) {
        // Builds on the current parameters, so other settings are kept. The third argument tells
        // ExoPlayer that the viewport orientation may change.
        this.trackSelector.setParameters(this.trackSelector.buildUponParameters().setViewportSize(width, height, true));
    }

    public void setViewportSize(int width, int height) {
        applyViewportSize(width, height);
    }

    @Inject
    public VideoTrackSelection(PlayerEventDispatcher eventDispatcher, SourceProvider sourceProvider, SourceCollection sourceCollection, DeficiencyReporting deficiencyReporting, PlayerEnvironment environment, ExoPlayerApi exoPlayer, BitmovinTrackSelector trackSelector, ExoTrackSelection.Factory factory, Handler handler) {
        super(2, VideoQualityProvider.AUTO_QUALITY, eventDispatcher, sourceCollection, deficiencyReporting, environment, exoPlayer, trackSelector, factory, handler);
        // Listener registration and the viewport update both use trackSelector, so they follow the
        // super call. The viewport comes from the source's width and height.
        registerListeners();
        setViewportSize(sourceProvider.getSource().getWidth(), sourceProvider.getSource().getHeight());
    }
}
