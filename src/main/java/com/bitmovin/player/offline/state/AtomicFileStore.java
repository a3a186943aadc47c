/*
 * Base for single-file stores; a subclass must set both fields before deleteFile is called.
 */
package com.bitmovin.player.offline.state;

import com.google.android.exoplayer2.util.AtomicFile;

import java.io.File;

public abstract class AtomicFileStore {

    File file;
    AtomicFile atomicFile;

    public void deleteFile() {
        atomicFile.delete();
    }

}
