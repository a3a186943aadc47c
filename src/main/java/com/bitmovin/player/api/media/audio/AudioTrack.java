/*
 * Immutable description of an audio track that implements Track and adds language and roles. Roles
 * are never null after construction, because a null list becomes an empty one.
 */
package com.bitmovin.player.api.media.audio;

import com.bitmovin.player.api.media.MediaTrackRole;
import com.bitmovin.player.api.media.Track;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An audio track of a source.
 */
public class AudioTrack implements Track {
    private final String url;
    private final String label;
    private final String id;
    private final boolean isDefault;
    private final String language;
    private final List<MediaTrackRole> roles;

    public AudioTrack(String url, String label, String id, boolean isDefault, String language, List<MediaTrackRole> roles) {
        this.url = url;
        this.label = label;
        this.id = id;
        this.isDefault = isDefault;
        this.language = language;
        // Collections.emptyList cannot be modified, so roles cannot be added when null was passed.
        // A non-null list is kept as given, not copied.
        this.roles = roles == null ? Collections.<MediaTrackRole>emptyList() : roles;
    }

    // Default-argument bridge: each set bit of the mask marks that argument as omitted.
    public AudioTrack(String url, String label, String id, boolean isDefault, String language, List<MediaTrackRole> roles, int mask, DefaultConstructorMarker marker) {
        // Each set mask bit replaces its argument with a default: null, or false for isDefault.
        // For example, mask 40 (8 + 32) gives isDefault false and roles null, and the main
        // constructor then turns that null into an empty list.
        this((mask & 1) != 0 ? null : url, (mask & 2) != 0 ? null : label, id, (mask & 8) == 0 && isDefault,
                (mask & 16) != 0 ? null : language, (mask & 32) != 0 ? null : roles);
    }

    @Override
    public String getUrl() {
        return url;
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

    public List<MediaTrackRole> getRoles() {
        return roles;
    }
}
