/*
 * Progressive track state with no fields. It writes only the version 0 "progressive" header that
 * its factory matches, and any two instances compare equal.
 */
package com.bitmovin.player.offline.state;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ProgressiveTrackState implements Persistable {

    public static Deserializer factory = new Deserializer("progressive", 0) {
        @Override
        public Persistable deserialize(DataInputStream in, int version) {
            // Nothing follows the header, so nothing is read from the stream.
            return new ProgressiveTrackState();
        }
    };

    @Override
    public void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(0);
        out.writeUTF("progressive");
    }

    @Override
    public int compareTo(Object other) {
        // Throws ClassCastException when other is not a ProgressiveTrackState.
        return compareTrack((ProgressiveTrackState) other);
    }

    @SuppressWarnings("UnusedParameters")
    public int compareTrack(ProgressiveTrackState other) {
        // NOP
        return 0;
    }

}
