/*
 * Thumbnail track state with no fields. It writes only the version 0 "thumb" header that its
 * factory matches, and any two instances compare equal.
 */
package com.bitmovin.player.offline.state;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ThumbnailTrackState implements Persistable {

    public static Deserializer factory = new Deserializer("thumb", 0) {
        @Override
        public Persistable deserialize(DataInputStream in, int version) {
            // Nothing follows the header, so nothing is read from the stream.
            return new ThumbnailTrackState();
        }
    };

    @Override
    public void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(0);
        out.writeUTF("thumb");
    }

    @Override
    public int compareTo(Object other) {
        // Throws ClassCastException when other is not a ThumbnailTrackState.
        return compareTrack((ThumbnailTrackState) other);
    }

    @SuppressWarnings("UnusedParameters")
    public int compareTrack(ThumbnailTrackState other) {
        // NOP
        return 0;
    }

}
