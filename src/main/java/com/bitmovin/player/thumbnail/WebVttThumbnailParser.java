/*
 * Parses thumbnails out of WebVTT bytes. ExoPlayer's WebVTT decoder splits the data into cues.
 * ThumbnailCueParser turns each cue into a thumbnail against the given uri, and cues that yield
 * null are dropped. Decoder failures reach callers as IOException even though the method declares
 * no checked exceptions.
 */
package com.bitmovin.player.thumbnail;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class WebVttThumbnailParser implements ThumbnailParser {
    private final WebvttDecoder decoder;

    @Inject
    public WebVttThumbnailParser(WebvttDecoder webVttDecoder) {
        Intrinsics.checkNotNullParameter(webVttDecoder, "webVttDecoder");
        this.decoder = webVttDecoder;
    }

    public List<Thumbnail> parseThumbnails(byte[] byteArray, String uri) {
        try {
            Intrinsics.checkNotNullParameter(byteArray, "byteArray");
            Intrinsics.checkNotNullParameter(uri, "uri");
            try {
                // Decodes the whole array in a single call.
                Iterable iterable = this.decoder.decode(byteArray, byteArray.length, true).cueInfos;
                Intrinsics.checkNotNullExpressionValue(iterable, "webVttDecoder.decode(byt\u2026rray.size, true).cueInfos");
                Collection arrayList = new ArrayList();
                for (Object obj : iterable) {
                    WebvttCueInfo webvttCueInfo = (WebvttCueInfo) obj;
                    Intrinsics.checkNotNullExpressionValue(webvttCueInfo, "it");
                    // Input order is kept; for example, 5 cues where one yields null give 4
                    // thumbnails.
                    Thumbnail parse = ThumbnailCueParser.parse(webvttCueInfo, uri);
                    if (parse != null) {
                        arrayList.add(parse);
                    }
                }
                return (List<Thumbnail>) arrayList;
            } catch (SubtitleDecoderException e) {
                // The decoder's exception becomes the cause, so callers see an IOException that
                // still carries the original.
                throw new IOException(e);
            }
        } catch (Throwable thrown) {
            // Every throwable, including the IOException above and failed null checks, is rethrown
            // as is.
            throw rethrow(thrown);
        }
    }

    // Lets the checked IOException escape without a throws clause
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the original throwable is thrown
        // unchanged.
        throw (T) thrown;
    }
}
