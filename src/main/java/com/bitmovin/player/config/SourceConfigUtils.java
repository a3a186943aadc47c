/*
 * Static helpers over a SourceConfig's subtitle tracks. subtitleTracks copies them into a new
 * list, and findSubtitleTrack scans that copy, so callers never change the config's own list.
 */
package com.bitmovin.player.config;

import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.source.SourceConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Reads the subtitle tracks a source config declares.
 */
public final class SourceConfigUtils {
    private SourceConfigUtils() {
    }

    /**
     * A new, modifiable list of the config's subtitle tracks; empty without a config.
     */
    public static List<SubtitleTrack> subtitleTracks(SourceConfig config) {
        List<SubtitleTrack> tracks = new ArrayList<>();
        if (config != null && config.getSubtitleTracks() != null) {
            tracks.addAll(config.getSubtitleTracks());
        }
        return tracks;
    }

    /**
     * Returns the first track whose id equals the given one; a null id matches a track with a null
     * id. Returns null when nothing matches or the config is null.
     */
    public static SubtitleTrack findSubtitleTrack(SourceConfig config, String id) {
        for (SubtitleTrack track : subtitleTracks(config)) {
            if (Objects.equals(track.getId(), id)) {
                return track;
            }
        }
        return null;
    }
}
