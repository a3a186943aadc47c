/*
 * Copies thumbnails and renders them as text: withUri builds a new Thumbnail with every field of
 * the old one except the image URI, and writeTo emits one cue per list item, with start and end
 * formatted by timestamp and the tile addressed by an xywh fragment on the URI.
 */
package com.bitmovin.player.util;

import android.net.Uri;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/**
 * Copies thumbnails: to another image URI, and into a WebVTT thumbnail playlist.
 */
public final class ThumbnailCopier {
    private ThumbnailCopier() {
    }

    public static Thumbnail withUri(Thumbnail thumbnail, Uri uri) {
        return new Thumbnail(thumbnail.getStart(), thumbnail.getEnd(), thumbnail.getX(), thumbnail.getY(),
                thumbnail.getWidth(), thumbnail.getHeight(), uri, thumbnail.getText());
    }

    /**
     * Writes the thumbnails as a WebVTT playlist, one cue per thumbnail pointing at its tile of
     * the image, and closes the stream.
     */
    public static void writeTo(List<Thumbnail> thumbnails, OutputStream stream) throws IOException {
        // Closing the writer flushes its UTF-8 encoder and closes the caller's stream as well.
        try (Writer writer = new OutputStreamWriter(stream, StandardCharsets.UTF_8)) {
            writer.write("WEBVTT\n\n");
            for (Thumbnail thumbnail : thumbnails) {
                writer.write(timestamp(thumbnail.getStart()) + " --> " + timestamp(thumbnail.getEnd()) + "\n");
                writer.write(thumbnail.getUri() + "#xywh=" + thumbnail.getX() + "," + thumbnail.getY() + ","
                        + thumbnail.getWidth() + "," + thumbnail.getHeight() + "\n\n");
            }
        }
    }

    /**
     * Rounds to whole milliseconds before splitting them: 3725.0004 s gives 3725000 ms, printed as
     * 01:02:05.000. Hours do not wrap at 24.
     */
    private static String timestamp(double seconds) {
        long ms = Math.round(seconds * 1000.0);
        return String.format(Locale.ROOT, "%02d:%02d:%02d.%03d", ms / 3_600_000, (ms / 60_000) % 60, (ms / 1000) % 60, ms % 1000);
    }
}
