/*
 * Stand-in for ExoPlayer's extractor.mp4.FragmentedMp4Extractor (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.extractor.mp4;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** The fragmented MP4 extractor's settings; it recognises input that starts with an MP4 box. */
public class FragmentedMp4Extractor implements Extractor {
    private static final String[] BOX_TYPES = {"ftyp", "styp", "moov", "moof", "sidx", "emsg", "free"};

    public final int flags;
    public final TimestampAdjuster timestampAdjuster;
    public final Track sideloadedTrack;
    public final List<Format> closedCaptionFormats;
    public final TrackOutput additionalEmsgTrackOutput;

    public FragmentedMp4Extractor(int flags, TimestampAdjuster timestampAdjuster, Track sideloadedTrack,
            List<Format> closedCaptionFormats, TrackOutput additionalEmsgTrackOutput) {
        this.flags = flags;
        this.timestampAdjuster = timestampAdjuster;
        this.sideloadedTrack = sideloadedTrack;
        this.closedCaptionFormats = closedCaptionFormats == null ? Collections.<Format>emptyList() : closedCaptionFormats;
        this.additionalEmsgTrackOutput = additionalEmsgTrackOutput;
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // This stub judges from the first box type alone; ExoPlayer's sniffer walks the boxes,
        // checks the brands and accepts only fragmented files.
        byte[] header = new byte[8];
        if (!input.peekFully(header, 0, 8, true)) return false;
        String type = new String(header, 4, 4, "ISO-8859-1");
        for (String boxType : BOX_TYPES) {
            if (boxType.equals(type)) return true;
        }
        return false;
    }
}
