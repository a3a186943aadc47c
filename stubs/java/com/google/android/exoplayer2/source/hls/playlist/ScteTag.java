/*
 * Stand-in for ExoPlayer's source.hls.playlist.ScteTag (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.hls.playlist;

/** An SCTE-35 tag of a media playlist, at its offset from the playlist start. */
public final class ScteTag {
    public final String message;
    public final long startOffsetUs;
    public final long sequenceNumber;

    public ScteTag(String message, long startOffsetUs, long sequenceNumber) {
        this.message = message;
        this.startOffsetUs = startOffsetUs;
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ScteTag)) return false;
        ScteTag other = (ScteTag) o;
        return startOffsetUs == other.startOffsetUs && sequenceNumber == other.sequenceNumber
                && (message == null ? other.message == null : message.equals(other.message));
    }

    @Override
    public int hashCode() {
        return 31 * (31 * (message == null ? 0 : message.hashCode()) + Long.hashCode(startOffsetUs)) + Long.hashCode(sequenceNumber);
    }
}
