/*
 * Contract for comparable track states that write themselves to a data stream. A nested
 * Deserializer, keyed by a type name and the highest version it supports, rebuilds them.
 */
package com.bitmovin.player.offline.state;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface Persistable<K> extends Comparable<K> {

    abstract class Deserializer {

        public final String typeName;
        public final int version;

        public Deserializer(String typeName, int version) {
            this.typeName = typeName;
            this.version = version;
        }

        public abstract Persistable deserialize(DataInputStream in, int version) throws IOException;
    }

    /**
     * Output must start with an int version and then a UTF type name, because
     * TrackStateEntry.deserializeTrack reads that header before it calls deserialize.
     */
    void writeTo(DataOutputStream out) throws IOException;

}
