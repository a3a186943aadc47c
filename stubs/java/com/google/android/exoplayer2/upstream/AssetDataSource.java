/*
 * Stand-in for ExoPlayer's upstream.AssetDataSource (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;

/** Reads the app's assets (asset:///path or file:///android_asset/path). */
public final class AssetDataSource extends StreamDataSource {
    private final Context context;

    public AssetDataSource(Context context) {
        this.context = context;
    }

    @Override
    protected InputStream openStream(Uri uri) throws IOException {
        String path = uri.getPath();
        if (path.startsWith("/android_asset/")) path = path.substring(15);
        else if (path.startsWith("/")) path = path.substring(1);
        return context.getAssets().open(path);
    }
}
