/*
 * Stand-in for ExoPlayer's util.AtomicFile (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A file written through a backup, so a failed write leaves the last good content. */
public final class AtomicFile {
    private final File baseName;
    private final File backupName;

    public AtomicFile(File baseName) {
        this.baseName = baseName;
        this.backupName = new File(baseName.getPath() + ".bak");
    }

    public void delete() {
        baseName.delete();
        backupName.delete();
    }

    public OutputStream startWrite() throws IOException {
        if (baseName.exists() && !backupName.exists() && !baseName.renameTo(backupName)) {
            throw new IOException("Couldn't rename " + baseName + " to backup " + backupName);
        }
        File parent = baseName.getParentFile();
        if (parent != null) parent.mkdirs();
        // The stream is a plain FileOutputStream, so closing it does not sync the file to disk as
        // ExoPlayer's atomic output stream does.
        return new FileOutputStream(baseName);
    }

    public void endWrite(OutputStream str) throws IOException {
        str.close();
        backupName.delete();
    }

    public InputStream openRead() throws FileNotFoundException {
        if (backupName.exists()) {
            baseName.delete();
            backupName.renameTo(baseName);
        }
        return new FileInputStream(baseName);
    }
}
