/*
 * Stand-in for ExoPlayer's text.webvtt.WebvttSubtitle (its cueInfos opened as the player code reads them) (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.text.webvtt;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import java.util.ArrayList;
import java.util.List;

/** The cues of a WebVTT file. */
public final class WebvttSubtitle implements Subtitle {
    public final List<WebvttCueInfo> cueInfos;

    public WebvttSubtitle(List<WebvttCueInfo> cueInfos) {
        this.cueInfos = cueInfos;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        List<Cue> cues = new ArrayList<>();
        for (WebvttCueInfo info : cueInfos) {
            // Active cues keep file order and unset lines; ExoPlayer stacks them by start time.
            if (info.startTimeUs <= timeUs && timeUs < info.endTimeUs) cues.add(info.cue);
        }
        return cues;
    }
}
