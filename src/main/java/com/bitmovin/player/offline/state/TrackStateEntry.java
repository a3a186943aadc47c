/*
 * Pairs a Persistable track with an int index and converts the pair to and from a stream. An entry
 * holds an int entry version, the index, a boolean that is skipped for version 0, and then the
 * track. The track is an int version and a UTF type name, followed by a body decoded by the first
 * matching deserializer.
 */
package com.bitmovin.player.offline.state;

import com.google.android.exoplayer2.offline.DownloadException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TrackStateEntry {

    private Persistable track;
    private int index;

    public TrackStateEntry(Persistable track, int index) {
        this.track = track;
        this.index = index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public Persistable getTrack() {
        return track;
    }

    // STATIC

    public static TrackStateEntry read(InputStream file, Persistable.Deserializer... deserializers) throws IOException {
        DataInputStream dis = new DataInputStream(file);
        int version = dis.readInt();
        int index = dis.readInt();
        // Only version 0 entries carry the boolean; write always emits version 1, so entries
        // written here never include it.
        if (version == 0) {
            // version 0 entries carry an extra flag that is skipped
            dis.readBoolean();
        }
        Persistable track = deserializeTrack(dis, deserializers);
        return new TrackStateEntry(track, index);
    }

    public static final Persistable deserializeTrack(DataInputStream dis, Persistable.Deserializer... deserializers) throws IOException {
        int version = dis.readInt();
        String tname = dis.readUTF();
        for (Persistable.Deserializer d : deserializers) {
            // The first deserializer in argument order with a matching type name and a version at
            // least the stored one wins. For example, a stored "thumb" at version 0 matches a
            // "thumb" deserializer of version 0 or higher.
            if (tname.equals(d.typeName) && d.version >= version) {
                return d.deserialize(dis, version);
            }
        }
        // Thrown when no deserializer matches, which includes an empty deserializer list.
        throw new DownloadException("No deserializer found for:" + tname + ", " + version);
    }

    public static void write(TrackStateEntry entry, OutputStream file) throws IOException {
        DataOutputStream dos = new DataOutputStream(file);
        dos.writeInt(1);
        dos.writeInt(entry.index);
        entry.track.writeTo(dos);
        // Flushes but does not close, so the caller's stream stays open for the next entry.
        dos.flush();
    }

}
