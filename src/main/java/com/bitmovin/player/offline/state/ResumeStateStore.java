/*
 * Persists one ResumeState as its constant name in an AtomicFile. A missing file or a read
 * IOException yields Resumable. A stored name that matches no constant is overwritten with
 * Suspended, and Suspended is returned even if that rewrite fails.
 */
package com.bitmovin.player.offline.state;

import com.google.android.exoplayer2.util.AtomicFile;
import com.google.android.exoplayer2.util.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ResumeStateStore extends AtomicFileStore {

    public ResumeStateStore(File file) {
        this.file = file;
        this.atomicFile = new AtomicFile(file);
    }

    public void saveState(ResumeState state) throws IOException {
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(atomicFile.startWrite());
            // The format is the constant's name written as UTF, which loadState parses with
            // valueOf. Renaming a constant therefore makes older files read as unknown, and they
            // turn into Suspended.
            out.writeUTF(state.name());
            atomicFile.endWrite(out);
            // endWrite already closed the stream
            out = null;
        } finally {
            Util.closeQuietly(out);
        }
    }

    public ResumeState loadState() {
        if (!file.exists()) {
            return ResumeState.Resumable;
        }
        InputStream in = null;
        try {
            in = atomicFile.openRead();
            final DataInputStream inStream = new DataInputStream(in);
            // valueOf throws IllegalArgumentException when no constant has this name; the catch
            // below handles that case.
            return ResumeState.valueOf(inStream.readUTF());
        } catch (IOException ex) {
            // ignore
            ex.printStackTrace();
        } catch (IllegalArgumentException ex2) {
            // unknown stored value: persist and report Suspended
            try {
                // Saving first means the next loadState reads Suspended directly instead of
                // hitting the unknown name again.
                ResumeState suspended = ResumeState.Suspended;
                saveState(suspended);
                return suspended;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return ResumeState.Suspended;
        } finally {
            Util.closeQuietly(in);
        }
        // Reached only when reading threw an IOException.
        return ResumeState.Resumable;
    }
}
