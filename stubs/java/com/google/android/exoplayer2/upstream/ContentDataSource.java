/*
 * Stand-in for ExoPlayer's upstream.ContentDataSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Reads content:// URIs through the ContentResolver. */
public final class ContentDataSource extends StreamDataSource {
    private final Context context;

    public ContentDataSource(Context context) {
        this.context = context;
    }

    @Override
    protected InputStream openStream(Uri uri) throws IOException {
        // Uses openInputStream, unlike ExoPlayer, which opens an asset file descriptor.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new FileNotFoundException("Could not open input stream for: " + uri);
        return in;
    }
}
