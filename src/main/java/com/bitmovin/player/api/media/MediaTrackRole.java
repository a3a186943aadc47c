/*
 * Immutable value describing a track role. Equality and hashing cover all three fields, so equal
 * roles compare equal and work as map or set keys.
 */
package com.bitmovin.player.api.media;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A role a track has in its manifest: the role scheme, its value and an optional id.
 */
public final class MediaTrackRole {
    private final String schemeIdUri;
    private final String value;
    private final String id;

    public MediaTrackRole(String schemeIdUri, String value, String id) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.id = id;
    }

    /**
     * The two-argument form leaves id null.
     */
    public MediaTrackRole(String schemeIdUri, String value) {
        this(schemeIdUri, value, null);
    }

    // Default-argument bridge: bit 4 of the mask marks the id as omitted.
    public MediaTrackRole(String schemeIdUri, String value, String id, int mask, DefaultConstructorMarker marker) {
        // Only the id can be defaulted. For example, mask 4 yields a null id whatever was passed,
        // while mask 0 keeps the id as given.
        this(schemeIdUri, value, (mask & 4) != 0 ? null : id);
    }

    public String getSchemeIdUri() {
        return schemeIdUri;
    }

    public String getValue() {
        return value;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MediaTrackRole)) return false;
        MediaTrackRole role = (MediaTrackRole) other;
        // Objects.equals treats two nulls as equal, so roles that both lack an id still match each
        // other.
        return Objects.equals(schemeIdUri, role.schemeIdUri) && Objects.equals(value, role.value) && Objects.equals(id, role.id);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps the two consistent.
        return Objects.hash(schemeIdUri, value, id);
    }

    @Override
    public String toString() {
        return "MediaTrackRole(schemeIdUri=" + schemeIdUri + ", value=" + value + ", id=" + id + ")";
    }
}
