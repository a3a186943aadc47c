/*
 * Persists one int in an AtomicFile, but zero is never written: writing zero deletes the file, and
 * reading a missing or unreadable file yields zero. On disk, zero and an absent file therefore
 * mean the same.
 */
package com.bitmovin.player.offline.state;

import com.google.android.exoplayer2.util.AtomicFile;
import com.google.android.exoplayer2.util.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class IntStateStore extends AtomicFileStore {

    public IntStateStore(File file) {
        this.file = file;
        this.atomicFile = new AtomicFile(file);
    }

    public void writeVersion(int v) throws IOException {
        // Storing zero as a deleted file keeps the file absent, which readVersion maps back to 0.
        if (v == 0) {
            deleteFile();
            return;
        }
        DataOutputStream out = null;
        try {
            // The int is written through AtomicFile's startWrite/endWrite pair, which commits the
            // new content only in endWrite.
            out = new DataOutputStream(atomicFile.startWrite());
            out.writeInt(v);
            atomicFile.endWrite(out);
            // endWrite already closed the stream
            out = null;
        } finally {
            // This closes a non-null stream only when writeInt or endWrite threw, and it does not
            // mask that exception.
            Util.closeQuietly(out);
        }
    }

    public int readVersion() {
        if (!file.exists()) {
            return 0;
        }
        InputStream in = null;
        try {
            in = atomicFile.openRead();
            final DataInputStream inStream = new DataInputStream(in);
            return inStream.readInt();
        } catch (IOException ex) {
            // ignore
            ex.printStackTrace();
        } finally {
            Util.closeQuietly(in);
        }
        // Reached only after an IOException, for example when readInt fails on a file shorter than
        // four bytes.
        return 0;
    }

}
