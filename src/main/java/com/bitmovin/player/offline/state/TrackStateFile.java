/*
 * Stores an array of TrackStateEntry records in one AtomicFile: an int file version 0, an int
 * count, then each entry as TrackStateEntry writes it. writeTrackStates replaces the whole file.
 * readTrackStates rebuilds the array with the deserializers it is given, which must cover every
 * stored type name, or the read throws.
 */
package com.bitmovin.player.offline.state;

import com.google.android.exoplayer2.util.AtomicFile;
import com.google.android.exoplayer2.util.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import lombok.SneakyThrows;

public class TrackStateFile {

    private final File file;
    private final AtomicFile atomicFile;

    public TrackStateFile(File f) {
        file = f;
        atomicFile = new AtomicFile(file);
    }

    /**
     * IOException and DownloadException escape to the caller.
     */
    @SneakyThrows
    public TrackStateEntry[] readTrackStates(Persistable.Deserializer... s) throws IOException {
        // A missing file reads as no entries, which matches writeTrackStates deleting the file for
        // an empty array.
        if (!file.exists()) {
            return new TrackStateEntry[0];
        }
        InputStream in = null;
        try {
            in = atomicFile.openRead();
            final DataInputStream inStream = new DataInputStream(in);

            int version = inStream.readInt();
            // Only version 0 and below are accepted; version 1 or higher is rejected before any
            // entry is read.
            if (version > 0) {
                throw new IOException("Unsupported track state file version: " + version);
            }
            // The count is used as read. A truncated file makes a later entry read throw
            // EOFException, and a negative count makes the array allocation throw.
            int cnt = inStream.readInt();
            TrackStateEntry[] tracks = new TrackStateEntry[cnt];
            for (int i = 0; i < tracks.length; i++) {
                TrackStateEntry ts = TrackStateEntry.read(inStream, s);
                tracks[i] = ts;
            }
            return tracks;
        } finally {
            Util.closeQuietly(in);
        }
    }

    public void writeTrackStates(TrackStateEntry... states) throws IOException {
        // An empty array deletes the file instead of writing a count of zero.
        if (states.length == 0) {
            atomicFile.delete();
            return;
        }

        DataOutputStream out = null;
        try {
            out = new DataOutputStream(atomicFile.startWrite());
            // File-level version, distinct from the per-entry version that TrackStateEntry.write
            // puts before each entry.
            out.writeInt(0);

            final DataOutputStream outStream = out;
            outStream.writeInt(states.length);
            for (TrackStateEntry state : states) {
                TrackStateEntry.write(state, out);
            }
            atomicFile.endWrite(outStream);
            // endWrite already closed the stream
            out = null;
        } finally {
            Util.closeQuietly(out);
        }
    }

    public File getFile() {
        // Returns a fresh File for the absolute path rather than the stored field.
        return new File(file.getAbsolutePath());
    }
}
