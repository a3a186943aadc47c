/*
 * Picks display labels for audio tracks, qualities and subtitle tracks. The labeling config is
 * consulted only for audio tracks. Qualities and subtitle tracks fall back through their own
 * fields. withLabel gives a relabeled copy of a subtitle track.
 */
package com.bitmovin.player.util;

import com.bitmovin.player.api.media.LabelingConfig;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.source.SourceConfig;

/**
 * Labels for tracks and qualities: the source's labeling config where it has a labeler for the
 * kind, else the item's own label.
 */
public final class AudioLabeler {
    private AudioLabeler() {
    }

    /**
     * The audio labeler's label, or the track's own label when there is no labeler or it gives
     * none.
     */
    public static String resolveLabel(SourceConfig sourceConfig, AudioTrack track) {
        // A null config, a config without a labeling config, and a labeling config without an
        // audio labeler all lead to the track's own label.
        if (sourceConfig == null) {
            return track.getLabel();
        }
        LabelingConfig labelingConfig = sourceConfig.getLabelingConfig();
        if (labelingConfig == null || labelingConfig.getAudioLabeler() == null) {
            return track.getLabel();
        }
        String label = labelingConfig.getAudioLabeler().getAudioLabel(track);
        // A labeler that returns null also falls back, so the result is null only when the track's
        // own label is null too.
        return label != null ? label : track.getLabel();
    }

    public static String labelFor(SourceConfig sourceConfig, Quality quality) {
        // The quality's label, or its id when the label is null.
        return quality.getLabel() != null ? quality.getLabel() : quality.getId();
    }

    public static String labelFor(SourceConfig sourceConfig, SubtitleTrack track) {
        return createLabel(sourceConfig, track);
    }

    /**
     * A subtitle track's label, falling back to its language and then its id.
     */
    public static String createLabel(SourceConfig sourceConfig, SubtitleTrack track) {
        if (track.getLabel() != null) {
            return track.getLabel();
        }
        // Tried in order: label, then language, then id. A track with no label and language "de"
        // gets "de".
        return track.getLanguage() != null ? track.getLanguage() : track.getId();
    }

    /**
     * Builds a new track with every field copied except the label, so the track passed in keeps
     * its old label.
     */
    public static SubtitleTrack withLabel(SubtitleTrack track, String label) {
        return new SubtitleTrack(track.getUrl(), track.getMimeType(), label, track.getId(), track.isDefault(),
                track.getLanguage(), track.isForced(), track.getRoles());
    }
}
