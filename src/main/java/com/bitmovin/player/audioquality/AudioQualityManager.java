/*
 * Selects audio qualities for local playback by plugging audio-specific hooks into the shared
 * quality selector base. It builds AudioQuality entries from ExoPlayer formats and drops formats
 * whose renderer support fails the configured audio filter. It turns the base's change callbacks
 * into download, active and playback quality events. A quality stored by saveCurrentQuality is
 * held until the next updateQualities call, which rebuilds the list through the base class and
 * then reselects an entry of equal bitrate or falls back to automatic selection. The public
 * getters return the base's current, selected and available qualities cast to AudioQuality.
 */
package com.bitmovin.player.audioquality;

import android.os.Handler;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.MediaFilter;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.factory.BitmovinTrackSelector;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.media.FormatFilter;
import com.bitmovin.player.quality2.AbstractQualitySelector;
import com.bitmovin.player.util.TimeUtils;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.source2.SourceCollection;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AudioQualityManager extends AbstractQualitySelector implements AudioQualityProvider {
    /**
     * Quality stored by saveCurrentQuality and waiting to be matched by bitrate after the next
     * quality list update; null when nothing is pending.
     */
    private AudioQuality pendingQuality;

    @Inject
    public AudioQualityManager(
            PlayerEventDispatcher eventEmitter,
            SourceCollection sourceSet,
            DeficiencyReporting configProvider,
            PlayerEnvironment playerEnvironment,
            ExoPlayerApi exoPlayer,
            BitmovinTrackSelector trackSelector,
            ExoTrackSelection.Factory adaptiveTrackSelectionFactory,
            Handler handler
    ) {
        // Ties the base selector to the audio track type and makes AUTO_QUALITY its automatic
        // entry.
        super(
                C.TRACK_TYPE_AUDIO,
                AUTO_QUALITY,
                eventEmitter,
                sourceSet,
                configProvider,
                playerEnvironment,
                exoPlayer,
                trackSelector,
                adaptiveTrackSelectionFactory,
                handler
        );

        registerListeners();
    }

    // Check if the saved audio quality matches any of the available qualities by bitrate, in
    // which case switch to the matching quality. Otherwise fall back to automatic selection.
    private void restoreQualityByBitrate() {
        if (pendingQuality == null) {
            return;
        }

        final int pendingBitrate = pendingQuality.getBitrate();
        // Cleared before the search, so a saved quality is restored at most once, even when
        // nothing matches.
        pendingQuality = null;

        // Matching is by bitrate, not ID, and the first equal entry wins: a saved 128000 picks the
        // first 128000 entry in the rebuilt list even if its ID differs.
        for (AudioQuality availableQuality : (List<AudioQuality>) (List<?>) qualities) {
            if (TimeUtils.areEqual(availableQuality.getBitrate(), pendingBitrate)) {
                setAudioQuality(availableQuality.getId());
                return;
            }
        }

        // With no match, selection reverts to automatic instead of keeping a manual choice that no
        // longer exists.
        setAudioQuality(AUTO_QUALITY.getId());
    }

    @Override
    protected void onQualityUpdated(Quality oldQuality, Quality newQuality) {
        // A download-side change is emitted as a source event.
        notifyDownloadQualityChanged((AudioQuality) oldQuality, (AudioQuality) newQuality);
    }

    @Override
    protected Quality toQuality(Format format) {
        return createQuality(format);
    }

    @Override
    protected void onFormatSelected(Format format) {
        // Reports the format as a MediaFiltered warning naming its ID, language, codecs and
        // bitrate.
        SourceEvent.Warning warningEvent = new SourceEvent.Warning(
                SourceWarningCode.MediaFiltered,
                "The audio quality with ID " + format.id + ", language " + format.language + ", codecs " + format.codecs + " and bitrate " +
                format.bitrate + " was filtered out of the playback session"
        );

        configProvider.emitWarningEvent(warningEvent);
    }

    @Override
    protected void onActiveQualityChanged(Quality oldQuality, Quality newQuality) {
        notifyQualityChanged((AudioQuality) oldQuality, (AudioQuality) newQuality);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void saveCurrentQuality() {
        // Stores a reference only; restoreQualityByBitrate consumes it on the next
        // updateQualities.
        pendingQuality = (AudioQuality) currentQuality;
    }

    /**
     * Returns the current quality.
     *
     * @return The current {@link AudioQuality}.
     */
    @Override
    public AudioQuality getAudioQuality() {
        // currentQuality and selectedQuality are separate base fields; this returns the former,
        // and getPlaybackAudioData returns the latter.
        return (AudioQuality) currentQuality;
    }

    /**
     * Returns the available qualities.
     *
     * @return A list of {@link AudioQuality}.
     */
    @Override
    public List<AudioQuality> getAvailableAudioQualities() {
        // Returns a copy, so callers can't change the selector's own list; the double cast views
        // the base list as AudioQuality entries.
        return new ArrayList<>((List<AudioQuality>) (List<?>) qualities);
    }

    /**
     * Returns the playback audio data.
     *
     * @return The current playback {@link AudioQuality}.
     */
    @Override
    public AudioQuality getPlaybackAudioData() {
        return (AudioQuality) selectedQuality;
    }

    /**
     * Sets the audio quality to be selected.
     */
    @Override
    public void setAudioQuality(String id) {
        // Passing AUTO_QUALITY's ID re-enables automatic selection, as restoreQualityByBitrate
        // does when nothing matches.
        selectQualityById(id);
    }

    @Override
    protected Quality createLabeledQuality(Quality quality, String label) {
        // Keeps the ID, bitrate and codec, and replaces only the label.
        return copyWithLabel((AudioQuality) quality, label);
    }

    protected AudioQuality copyWithLabel(AudioQuality quality, String label) {
        return new AudioQuality(
                quality.getId(),
                label,
                quality.getBitrate(),
                quality.getCodec()
        );
    }

    protected void notifyDownloadQualityChanged(AudioQuality oldQuality, AudioQuality newQuality) {
        eventEmitter.emit(
                new SourceEvent.AudioDownloadQualityChanged(oldQuality, newQuality)
        );
    }

    protected void notifyPlaybackQualityChanged(AudioQuality oldQuality, AudioQuality newQuality) {
        eventEmitter.emit(
                new PlayerEvent.AudioPlaybackQualityChanged(oldQuality, newQuality)
        );
    }

    protected void notifyQualityChanged(AudioQuality oldQuality, AudioQuality newQuality) {
        eventEmitter.emit(new SourceEvent.AudioQualityChanged(oldQuality, newQuality));
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }

    protected AudioQuality createQuality(Format format) {
        // Integer division truncates, so 128000 gives "128kbps" and 127999 gives "127kbps".
        String label = format.bitrate / 1000 + "kbps";
        // A format without an ID gets one from generateId.
        String id = format.id != null ? format.id : generateId();

        return new AudioQuality(id, label, format.bitrate, format.codecs);
    }

    @Override
    protected boolean shouldSkipFormat(TrackGroup group, int fIndex, Format format) {
        // Before ExoPlayer has mapped tracks there is no support information, so no format is
        // skipped.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return false;
        }

        MediaFilter audioFilter = sourceSet.getPlayerConfig().getPlaybackConfig().getAudioFilter();
        int audioRendererIndex = indexOfTrackType(trackInfo, C.TRACK_TYPE_AUDIO);
        // Looks up this format's support level in the audio renderer, locating the group by its
        // position among that renderer's track groups.
        int support = mappedTrackInfo.getTrackSupport(
                audioRendererIndex,
                mappedTrackInfo.getTrackGroups(audioRendererIndex).indexOf(group),
                fIndex
        );

        // Skips the format when its support level does not satisfy the configured audio filter.
        return !FormatFilter.matchesFilter(audioFilter, support);
    }

    @Override
    protected String resolveLabel(String id) {
        return null;
    }

    @Override
    protected Format getDefaultFormat() {
        return trackInfo.getAudioFormat();
    }

    @Override
    protected boolean isSupportedSampleType(String mimeType) {
        // A substring test, so any MIME type containing "audio", such as "audio/mp4a-latm",
        // qualifies; null never does.
        return mimeType != null && mimeType.contains("audio");
    }

    @Override
    protected void updateQualities(TrackGroup trackGroup) {
        super.updateQualities(trackGroup);

        // Must run after super, so the saved quality is matched against the newly built list.
        restoreQualityByBitrate();
    }

    @Override
    protected void onQualitySelected(Quality oldQuality, Quality newQuality) {
        // A playback-side change is emitted as a player event, unlike the source events above.
        notifyPlaybackQualityChanged((AudioQuality) oldQuality, (AudioQuality) newQuality);
    }
}
