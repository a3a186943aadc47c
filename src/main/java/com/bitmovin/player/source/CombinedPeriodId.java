/*
 * Immutable key that pairs a source timeline entry with a playlist timeline entry. Two instances
 * are equal only when both entries are equal, and the hash code is built from both, so instances
 * can serve as map or set keys. The companion builds an instance straight from the two raw uids.
 */
package com.bitmovin.player.source;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CombinedPeriodId {

    /**
     * Shared factory holder; the static create method is reached through this instance.
     */
    public static final Companion Companion = new Companion(null);

    private final TimelineEntry.SourceEntry source;
    private final TimelineEntry.PlaylistEntry playlist;

    public CombinedPeriodId(@NotNull TimelineEntry.SourceEntry source, @NotNull TimelineEntry.PlaylistEntry playlist) {
        this.source = source;
        this.playlist = playlist;
    }

    @NotNull
    public final TimelineEntry.PlaylistEntry getPlaylist() {
        return this.playlist;
    }

    @NotNull
    public final TimelineEntry.SourceEntry getSource() {
        return source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CombinedPeriodId)) return false;
        CombinedPeriodId that = (CombinedPeriodId) o;
        if (!Objects.equals(source, that.source)) return false;
        if (!Objects.equals(playlist, that.playlist)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines both hashes as 31·source + playlist, so swapping the two entries gives a
        // different hash; for example, hashes 1 and 2 give 33, while 2 and 1 give 64.
        return source.hashCode() * 31 + playlist.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return "CombinedPeriodId(source=" + source + ", playlist=" + playlist + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final CombinedPeriodId create(@NotNull Object playlistUid, @NotNull Object sourceUid) {
            // The parameters come in playlist-then-source order, but the constructor takes source
            // first, so each uid is wrapped into its own entry type before the two are swapped
            // into place.
            return new CombinedPeriodId(new TimelineEntry.SourceEntry(sourceUid), new TimelineEntry.PlaylistEntry(playlistUid));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
