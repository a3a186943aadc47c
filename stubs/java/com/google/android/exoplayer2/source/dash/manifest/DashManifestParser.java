/*
 * Stand-in for ExoPlayer's source.dash.manifest.DashManifestParser (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.dash.manifest;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import java.io.IOException;
import java.io.InputStream;

/** The DASH manifest parser: this stand-in parses no manifests and says so. */
public class DashManifestParser implements ParsingLoadable.Parser<DashManifest> {
    @Override
    public DashManifest parse(Uri uri, InputStream inputStream) throws IOException {
        // Always throws; ExoPlayer's parser instead reads the MPD XML into a DashManifest.
        throw new IOException("DASH manifests are not parsed by the ExoPlayer stand-in: " + uri);
    }
}
