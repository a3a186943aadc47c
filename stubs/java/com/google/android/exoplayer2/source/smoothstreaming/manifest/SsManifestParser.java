/*
 * Stand-in for ExoPlayer's source.smoothstreaming.manifest.SsManifestParser (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import java.io.IOException;
import java.io.InputStream;

/** The Smooth Streaming manifest parser: this stand-in parses no manifests and says so. */
public class SsManifestParser implements ParsingLoadable.Parser<SsManifest> {
    @Override
    public SsManifest parse(Uri uri, InputStream inputStream) throws IOException {
        throw new IOException("Smooth Streaming manifests are not parsed by the ExoPlayer stand-in: " + uri);
    }
}
