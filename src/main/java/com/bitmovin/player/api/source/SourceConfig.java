/*
 * Describes a source to load. Only the URL and type are fixed at construction; every other setting
 * is mutable and set afterwards through its setter. Title, description, poster, thumbnail track,
 * metadata and DRM config start as null, and the poster starts as not persistent. VR, labeling and
 * options start as fresh default objects, and the subtitle and codec priority lists start empty.
 */
package com.bitmovin.player.api.source;

import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.media.LabelingConfig;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack;
import com.bitmovin.player.api.vr.VrConfig;
import com.bitmovin.player.config.SourceTypeDetector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What a source is made from: its URL and type, and what goes with it (title, poster, DRM,
 * subtitles, thumbnails, VR, metadata, options).
 */
public class SourceConfig {
    /**
     * Single shared instance through which the static fromUrl is reached.
     */
    public static final Companion Companion = new Companion();

    private final String url;
    private final SourceType type;
    private String title;
    private String description;
    private String posterSource;
    private boolean posterPersistent;
    /**
     * Field initializers run for each object, so every config owns its own VrConfig,
     * LabelingConfig, SourceOptions and lists. Changing one config's defaults never touches
     * another's.
     */
    private VrConfig vrConfig = new VrConfig();
    private ThumbnailTrack thumbnailTrack;
    private Map<String, String> metadata;
    private DrmConfig drmConfig;
    private LabelingConfig labelingConfig = new LabelingConfig();
    private SourceOptions options = new SourceOptions();
    /**
     * The getters return these lists themselves, so callers can add tracks or codecs in place
     * without calling the setter.
     */
    private List<SubtitleTrack> subtitleTracks = new ArrayList<>();
    private List<String> audioCodecPriority = new ArrayList<>();
    private List<String> videoCodecPriority = new ArrayList<>();

    /**
     * Both values are stored unchecked, so a null type is not rejected here.
     */
    public SourceConfig(String url, SourceType type) {
        this.url = url;
        this.type = type;
    }

    /**
     * A config for the URL, its type detected from the URL's extension.
     */
    public static SourceConfig fromUrl(String url) {
        // Static form of Companion.fromUrl, for callers who want SourceConfig.fromUrl instead of
        // going through Companion.
        return Companion.fromUrl(url);
    }

    public String getUrl() {
        return url;
    }

    public SourceType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPosterSource() {
        return posterSource;
    }

    public void setPosterSource(String posterSource) {
        this.posterSource = posterSource;
    }

    public boolean isPosterPersistent() {
        return posterPersistent;
    }

    public void setPosterPersistent(boolean posterPersistent) {
        this.posterPersistent = posterPersistent;
    }

    public VrConfig getVrConfig() {
        return vrConfig;
    }

    /**
     * Setters accept null, so a default object can be replaced by null, and later getters then
     * return null.
     */
    public void setVrConfig(VrConfig vrConfig) {
        this.vrConfig = vrConfig;
    }

    public ThumbnailTrack getThumbnailTrack() {
        return thumbnailTrack;
    }

    public void setThumbnailTrack(ThumbnailTrack thumbnailTrack) {
        this.thumbnailTrack = thumbnailTrack;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public DrmConfig getDrmConfig() {
        return drmConfig;
    }

    public void setDrmConfig(DrmConfig drmConfig) {
        this.drmConfig = drmConfig;
    }

    public LabelingConfig getLabelingConfig() {
        return labelingConfig;
    }

    public void setLabelingConfig(LabelingConfig labelingConfig) {
        this.labelingConfig = labelingConfig;
    }

    public SourceOptions getOptions() {
        return options;
    }

    public void setOptions(SourceOptions options) {
        this.options = options;
    }

    public List<SubtitleTrack> getSubtitleTracks() {
        return subtitleTracks;
    }

    public void setSubtitleTracks(List<SubtitleTrack> subtitleTracks) {
        this.subtitleTracks = subtitleTracks;
    }

    public List<String> getAudioCodecPriority() {
        return audioCodecPriority;
    }

    public void setAudioCodecPriority(List<String> audioCodecPriority) {
        this.audioCodecPriority = audioCodecPriority;
    }

    public List<String> getVideoCodecPriority() {
        return videoCodecPriority;
    }

    public void setVideoCodecPriority(List<String> videoCodecPriority) {
        this.videoCodecPriority = videoCodecPriority;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Throws IllegalArgumentException when the URL's extension names no known type.
         */
        public SourceConfig fromUrl(String url) {
            // The detected type goes to the plain constructor, so the rest of the config starts
            // with the same defaults as a config built directly.
            return new SourceConfig(url, SourceTypeDetector.detect(url));
        }
    }
}
