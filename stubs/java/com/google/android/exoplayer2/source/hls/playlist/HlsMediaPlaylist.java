/*
 * Stand-in for ExoPlayer's source.hls.playlist.HlsMediaPlaylist (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.drm.DrmInitData;
import java.util.Collections;
import java.util.List;

/** A media playlist: its segments, whether it has program date-times, and its SCTE-35 tags. */
public final class HlsMediaPlaylist extends HlsPlaylist {
    public final boolean hasProgramDateTime;
    public final List<Segment> segments;
    public final List<ScteTag> scteTags;

    /**
     * This stub carries no media sequence, start time or end-tag flag, unlike ExoPlayer's media
     * playlist.
     */
    public HlsMediaPlaylist(String baseUri, List<String> tags, boolean hasProgramDateTime, List<Segment> segments,
            List<ScteTag> scteTags) {
        super(baseUri, tags);
        this.hasProgramDateTime = hasProgramDateTime;
        this.segments = Collections.unmodifiableList(segments);
        this.scteTags = Collections.unmodifiableList(scteTags);
    }

    /** One media segment. */
    public static final class Segment {
        public final String url;
        public final long durationUs;
        public final long relativeStartTimeUs;
        public final DrmInitData drmInitData;

        public Segment(String url, long durationUs, long relativeStartTimeUs, DrmInitData drmInitData) {
            this.url = url;
            this.durationUs = durationUs;
            this.relativeStartTimeUs = relativeStartTimeUs;
            this.drmInitData = drmInitData;
        }
    }
}
