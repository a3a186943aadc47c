/*
 * Adapts a thumbnail parser to ExoPlayer's ParsingLoadable.Parser interface. parse reads the
 * loaded stream into a byte array and hands it, together with the source URI as a string, to the
 * delegate parser. The no-argument constructor picks the WebVTT thumbnail parser, backed by
 * ExoPlayer's WebvttDecoder, which is the form ThumbnailDownloader uses.
 */
package com.bitmovin.player.thumbnail2;

import android.net.Uri;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.thumbnail3.StreamUtils;
import com.bitmovin.player.thumbnail.WebVttThumbnailParser;
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * A parser to parse VTT thumbnails
 */
public final class ThumbnailLoadableParser implements ParsingLoadable.Parser<List<Thumbnail>> {
    private final com.bitmovin.player.thumbnail.ThumbnailParser parser;

    /**
     * @param parser parser to delegate parsing work to
     */
    public ThumbnailLoadableParser(com.bitmovin.player.thumbnail.ThumbnailParser parser) {
        this.parser = parser;
    }

    public ThumbnailLoadableParser() {
        // Default delegate used by ThumbnailDownloader.loadThumbnails.
        this(new WebVttThumbnailParser(new WebvttDecoder()));
    }

    @Override
    public List<Thumbnail> parse(Uri uri, InputStream inputStream) throws IOException {
        // Called by ParsingLoadable.load once the data source is open. The delegate gets the raw
        // bytes together with the URI string.
        return parser.parseThumbnails(
                StreamUtils.readBytes(inputStream, 0, 1, null),
                uri.toString());
    }
}
