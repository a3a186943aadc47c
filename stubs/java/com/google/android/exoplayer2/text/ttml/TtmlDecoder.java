/*
 * Stand-in for ExoPlayer's text.ttml.TtmlDecoder (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.text.ttml;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import java.util.Collections;

/**
 * TTML decoder. It parses no styling or layout: the document's text content, without its
 * markup, becomes one cue shown for the whole document.
 */
public class TtmlDecoder implements SubtitleDecoder {
    public TtmlDecoder() {
    }

    @Override
    public Subtitle decode(byte[] bytes, int length, boolean reset) {
        String xml = new String(bytes, 0, length, java.nio.charset.StandardCharsets.UTF_8);
        // Begin and end times are dropped with the markup, and malformed XML never throws, unlike
        // ExoPlayer, which raises SubtitleDecoderException.
        String body = xml.replaceAll("(?s)<head>.*?</head>", "").replaceAll("<br\\s*/?>", "\n")
                .replaceAll("(?s)<[^>]*>", "").trim();
        Cue cue = new Cue(body);
        return timeUs -> body.isEmpty() ? Collections.<Cue>emptyList() : Collections.singletonList(cue);
    }

    /** Whether region positioning is to be worked around; subclasses decide. */
    protected boolean shouldApplyPositioningWorkaround() {
        return false;
    }
}
