/*
 * Immutable description of a subtitle track that implements Track and adds mime type, language, a
 * forced flag and roles. Each instance creates its own controller proxy when constructed, so cue
 * callbacks are tied to that track object.
 */
package com.bitmovin.player.api.media.subtitle;

import com.bitmovin.player.api.media.MediaTrackRole;
import com.bitmovin.player.api.media.Track;
import com.bitmovin.player.api.media.TrackType;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A subtitle track of a source.
 */
public class SubtitleTrack implements Track {
    private final String url;
    private final String mimeType;
    private final String label;
    private final String id;
    private final boolean isDefault;
    private final String language;
    private final boolean isForced;
    private final List<MediaTrackRole> roles;
    // Cue callbacks of this track reach the subtitle controller that has it selected.
    private final SubtitleTrackController controller = new com.bitmovin.player.subtitle2.SubtitleTrackControllerProxy();

    /**
     * Takes every field positionally. roles may be null, in which case it becomes an empty list.
     */
    public SubtitleTrack(String url, String mimeType, String label, String id, boolean isDefault, String language, boolean isForced, List<MediaTrackRole> roles) {
        this.url = url;
        this.mimeType = mimeType;
        this.label = label;
        this.id = id;
        this.isDefault = isDefault;
        this.language = language;
        this.isForced = isForced;
        // A non-null list is kept as given, not copied, so later changes to it show through
        // getRoles.
        this.roles = roles == null ? Collections.<MediaTrackRole>emptyList() : roles;
    }

    /**
     * Short form for callers without a mime type or roles: mimeType is null, isForced is false and
     * roles is empty.
     */
    public SubtitleTrack(String url, String label, String id, boolean isDefault, String language) {
        this(url, null, label, id, isDefault, language, false, null);
    }

    // Default-argument bridge: each set bit of the mask marks that argument as omitted.
    public SubtitleTrack(String url, String mimeType, String label, String id, boolean isDefault, String language, boolean isForced, List<MediaTrackRole> roles, int mask, DefaultConstructorMarker marker) {
        // Set mask bits replace their argument with null, or with false for the two flags. For
        // example, mask 80 (16 + 64) makes both isDefault and isForced false, whatever was passed.
        this((mask & 1) != 0 ? null : url, (mask & 2) != 0 ? null : mimeType, (mask & 4) != 0 ? null : label, id,
                (mask & 16) == 0 && isDefault, (mask & 32) != 0 ? null : language, (mask & 64) == 0 && isForced,
                (mask & 128) != 0 ? null : roles);
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isDefault() {
        return isDefault;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isForced() {
        return isForced;
    }

    /**
     * Returns the same proxy on every call.
     */
    public SubtitleTrackController getController() {
        return this.controller;
    }

    public List<MediaTrackRole> getRoles() {
        return roles;
    }

    /**
     * Always returns Text, whatever the mimeType.
     */
    public TrackType getType() {
        return TrackType.Text;
    }
}
