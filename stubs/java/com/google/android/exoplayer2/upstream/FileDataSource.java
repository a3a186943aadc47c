/*
 * Stand-in for ExoPlayer's upstream.FileDataSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads local files. */
public final class FileDataSource extends StreamDataSource {
    /** Makes file data sources. */
    public static final class Factory implements DataSource.Factory {
        @Override
        public FileDataSource createDataSource() {
            return new FileDataSource();
        }
    }

    @Override
    protected InputStream openStream(Uri uri) throws IOException {
        return new FileInputStream(uri.getPath());
    }
}
