/*
 * Stand-in for ExoPlayer's text.webvtt.WebvttDecoder (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.text.webvtt;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** WebVTT decoder: reads each cue's timing line and its text lines (no styling). */
public final class WebvttDecoder implements SubtitleDecoder {
    /**
     * Cue settings after the end time are matched past and dropped, unlike ExoPlayer, which
     * applies line, position, size and alignment.
     */
    private static final Pattern TIMING = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+)");

    public WebvttDecoder() {
    }

    @Override
    public WebvttSubtitle decode(byte[] data, int length, boolean reset) throws SubtitleDecoderException {
        String text = new String(data, 0, length, StandardCharsets.UTF_8).replace("\r\n", "\n").replace('\r', '\n');
        if (text.startsWith("\uFEFF")) text = text.substring(1);
        if (!text.startsWith("WEBVTT")) throw new SubtitleDecoderException("A WebVTT file must start with WEBVTT");
        List<WebvttCueInfo> cues = new ArrayList<>();
        for (String block : text.split("\n\\s*\n")) {
            String[] lines = block.trim().split("\n");
            for (int i = 0; i < lines.length; i++) {
                Matcher m = TIMING.matcher(lines[i].trim());
                if (!m.find()) continue;
                StringBuilder cueText = new StringBuilder();
                for (int j = i + 1; j < lines.length; j++) {
                    if (cueText.length() > 0) cueText.append('\n');
                    // Tags such as <b> or <v> stay literal text here; ExoPlayer turns them into
                    // spans.
                    cueText.append(lines[j]);
                }
                cues.add(new WebvttCueInfo(new Cue(cueText.toString()), parseTimeUs(m.group(1)), parseTimeUs(m.group(2))));
                break;
            }
        }
        return new WebvttSubtitle(cues);
    }

    private static long parseTimeUs(String value) throws SubtitleDecoderException {
        try {
            String[] parts = value.split("\\.", 2);
            long ms = parts.length > 1 ? Long.parseLong(parts[1]) : 0;
            long seconds = 0;
            for (String part : parts[0].split(":")) seconds = seconds * 60 + Long.parseLong(part);
            return (seconds * 1000 + ms) * 1000;
        } catch (NumberFormatException e) {
            throw new SubtitleDecoderException("Bad WebVTT time: " + value, e);
        }
    }
}
