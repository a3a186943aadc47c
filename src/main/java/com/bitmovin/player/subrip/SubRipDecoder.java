/*
 * Parses a whole SubRip file in one pass into two parallel lists of time ranges and cues. It then
 * returns a Subtitle that filters those lists by a playback time. Timestamps are turned into
 * microseconds by timeUs.
 */
package com.bitmovin.player.subrip;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decodes SubRip (.srt) files: each block's timing line ("00:00:01,000 --> 00:00:02,500") and the
 * text lines below it make one cue, shown from its start time until before its end time.
 */
public final class SubRipDecoder implements SubtitleDecoder {
    /**
     * Hours may have any number of digits. The fraction may follow a comma or a dot and have one
     * to three digits. Spaces around the arrow are optional.
     */
    private static final Pattern TIMING = Pattern.compile("(\\d+):(\\d{2}):(\\d{2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{2}):(\\d{2})[,.](\\d{1,3})");

    @Override
    public Subtitle decode(byte[] data, int length, boolean reset) throws SubtitleDecoderException {
        // Replacing "\r\n" before lone '\r' keeps a Windows line ending as one newline instead of
        // two.
        String text = new String(data, 0, length, StandardCharsets.UTF_8).replace("\r\n", "\n").replace('\r', '\n');
        // A leading byte-order mark is removed so it does not end up at the start of the text.
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        // Index i of times belongs to index i of cues, and each times entry holds a start and an
        // end in microseconds.
        final List<long[]> times = new ArrayList<>();
        final List<Cue> cues = new ArrayList<>();
        // Blocks are split on blank lines, including lines that hold only whitespace.
        for (String block : text.split("\n\\s*\n")) {
            String[] lines = block.trim().split("\n");
            for (int i = 0; i < lines.length; i++) {
                // The first line that contains a timing is used. Lines before it, such as the cue
                // number, are skipped, and a block with no timing yields no cue.
                Matcher m = TIMING.matcher(lines[i]);
                if (!m.find()) {
                    continue;
                }
                StringBuilder cueText = new StringBuilder();
                for (int j = i + 1; j < lines.length; j++) {
                    if (cueText.length() > 0) {
                        cueText.append('\n');
                    }
                    // Markup tags are stripped, so "<i>Hi</i>" becomes "Hi".
                    cueText.append(lines[j].replaceAll("<[^>]*>", ""));
                }
                times.add(new long[]{timeUs(m, 1), timeUs(m, 5)});
                cues.add(new Cue(cueText.toString()));
                // Only one cue per block; a second timing line in the same block is taken as text.
                break;
            }
        }
        return timeUs -> {
            List<Cue> active = new ArrayList<>();
            for (int i = 0; i < cues.size(); i++) {
                // The start is inclusive and the end exclusive. A cue from 1,000,000 to 2,500,000
                // µs shows at 1,000,000 µs but not at 2,500,000 µs. Overlapping cues are all
                // returned, in file order.
                if (times.get(i)[0] <= timeUs && timeUs < times.get(i)[1]) {
                    active.add(cues.get(i));
                }
            }
            return active;
        };
    }

    private static long timeUs(Matcher m, int group) {
        String millis = m.group(group + 3);
        // Right-pads the fraction to milliseconds, so ",5" means 500 ms and ",05" means 50 ms.
        while (millis.length() < 3) {
            millis = millis + "0";
        }
        // For 01:02:03,4 this is ((1·60+2)·60+3)·1000+400 = 3,723,400 ms, returned as
        // 3,723,400,000 µs.
        long ms = ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60 + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(millis);
        return ms * 1000;
    }
}
