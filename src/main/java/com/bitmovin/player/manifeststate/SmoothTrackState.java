/*
 * Persistable key for one downloaded Smooth Streaming track, written by writeTo and rebuilt by the
 * static factory. writeTo puts a version and the "smooth" tag before three ints. The factory,
 * registered under the same tag and version, reads only the ints, in the same order. compareTo,
 * equals and hashCode all use the three indices, so equal keys sort together and hash alike.
 */
package com.bitmovin.player.manifeststate;

import com.bitmovin.player.offline.state.Persistable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stored state key of one downloaded Smooth Streaming track: group, track indices, and the variant index
 * (-1 when the stream key carries none).
 */
public class SmoothTrackState implements Persistable {
    public static Deserializer factory = new Deserializer("smooth", 0) {
        @Override
        public Persistable deserialize(DataInputStream in, int version) throws IOException {
            // Reads only the indices, so the caller must already have consumed the version and
            // tag; the read order must match writeTo.
            return new SmoothTrackState(in.readInt(), in.readInt(), in.readInt());
        }
    };

    private final int groupIndex;
    private final int trackIndex;
    private final int variantIndex;

    public SmoothTrackState(int groupIndex, int trackIndex, int variantIndex) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.variantIndex = variantIndex;
    }

    @Override
    public void writeTo(DataOutputStream out) throws IOException {
        // Header read back by deserializeTrack, then the indices in constructor order.
        out.writeInt(0);
        out.writeUTF("smooth");
        out.writeInt(groupIndex);
        out.writeInt(trackIndex);
        out.writeInt(variantIndex);
    }

    @Override
    public int compareTo(Object other) {
        // The cast makes a comparison with another Persistable type throw ClassCastException;
        // equals checks instanceof first.
        SmoothTrackState that = (SmoothTrackState) other;
        // Ordered by group, then track and variant, so (0,2,5) sorts before (1,0,0) because group
        // 0 is less than 1.
        if (groupIndex != that.groupIndex) return Integer.compare(groupIndex, that.groupIndex);
        if (trackIndex != that.trackIndex) return Integer.compare(trackIndex, that.trackIndex);
        return Integer.compare(variantIndex, that.variantIndex);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SmoothTrackState && compareTo(other) == 0;
    }

    @Override
    public int hashCode() {
        // (0,2,5) hashes to (0*31+2)*31+5 = 67.
        return (groupIndex * 31 + trackIndex) * 31 + variantIndex;
    }
}
