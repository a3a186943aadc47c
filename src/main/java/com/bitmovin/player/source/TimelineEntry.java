/*
 * Classifies a timeline uid as either a playlist entry or a source entry. The private constructor
 * limits subclasses to the two nested classes. Companion.fromUid creates a PlaylistEntry for
 * android.util.Pair uids and a SourceEntry for anything else. Both kinds wrap a non-null uid and
 * compare by value on it, but a PlaylistEntry never equals a SourceEntry, even when both hold the
 * same uid.
 */
package com.bitmovin.player.source;

import android.util.Pair;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class TimelineEntry {
    public static final Companion Companion = new Companion(null);

    public static final class PlaylistEntry extends TimelineEntry {
        private final Object uid;

        public PlaylistEntry(Object uid) {
            super(null);
            Intrinsics.checkNotNullParameter(uid, "uid");
            this.uid = uid;
        }

        public final Object getUid() {
            return this.uid;
        }

        /**
         * Equal only to another PlaylistEntry whose uid is equal.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof PlaylistEntry)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.uid, ((PlaylistEntry) other).uid)) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Hashes the uid alone, consistent with equals.
         */
        public int hashCode() {
            return this.uid.hashCode();
        }

        public String toString() {
            return "Playlist(uid=" + this.uid + ")";
        }
    }

    /**
     * Unlike PlaylistEntry, this kind exposes no getter for its uid; only equality, hashing and
     * toString use it.
     */
    public static final class SourceEntry extends TimelineEntry {
        private final Object uid;

        public SourceEntry(Object uid) {
            super(null);
            Intrinsics.checkNotNullParameter(uid, "uid");
            this.uid = uid;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof SourceEntry)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.uid, ((SourceEntry) other).uid)) {
                    return false;
                }
            }

            return true;
        }

        public int hashCode() {
            return this.uid.hashCode();
        }

        public String toString() {
            return "Source(uid=" + this.uid + ")";
        }
    }

    private TimelineEntry() {
    }

    /**
     * Used by the nested subclasses through super(null), since the no-argument constructor is
     * private.
     */
    public /* synthetic */ TimelineEntry(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Companion {
        private Companion() {
        }

        public final TimelineEntry fromUid(Object uid) {
            Intrinsics.checkNotNullParameter(uid, "uid");
            // A Pair uid, such as one whose second element is the source uid, becomes a
            // PlaylistEntry; any other object becomes a SourceEntry.
            return (uid instanceof Pair) ? (new PlaylistEntry(uid)) : (new SourceEntry(uid));
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
