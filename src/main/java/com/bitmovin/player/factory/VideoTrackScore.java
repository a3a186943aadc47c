/*
 * Scores a video format so tracks can be sorted through Comparable. The constructor reduces the
 * format and parameters to five values, and compareTo orders by them in turn; a greater score
 * means the better track.
 */
package com.bitmovin.player.factory;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Ranks a video track for single-track selection: tracks within the renderer's capabilities
 * first, then those within the parameters' maximum constraints, then the better codec rank (a
 * lower rank is preferred), then the higher pixel count and bitrate.
 */
final class VideoTrackScore implements Comparable<VideoTrackScore> {
    final boolean isWithinMaxConstraints;
    private final boolean isWithinRendererCapabilities;
    private final int codecRank;
    private final int pixelCount;
    private final int bitrate;

    VideoTrackScore(Format format, DefaultTrackSelector.Parameters params, int formatSupport,
            boolean isWithinRendererCapabilities, int codecRank) {
        this.isWithinRendererCapabilities = isWithinRendererCapabilities;
        this.codecRank = codecRank;
        // An unknown (NO_VALUE) width, height, frame rate or bitrate never breaks a limit.
        this.isWithinMaxConstraints = (format.width == Format.NO_VALUE || format.width <= params.maxVideoWidth)
                && (format.height == Format.NO_VALUE || format.height <= params.maxVideoHeight)
                && (format.frameRate == Format.NO_VALUE || format.frameRate <= params.maxVideoFrameRate)
                && (format.bitrate == Format.NO_VALUE || format.bitrate <= params.maxVideoBitrate);
        // NO_VALUE when either side is unknown. Since that value is negative, a format of unknown
        // size ranks below any known size.
        this.pixelCount = format.width == Format.NO_VALUE || format.height == Format.NO_VALUE ? Format.NO_VALUE
                : format.width * format.height;
        this.bitrate = format.bitrate;
    }

    @Override
    public int compareTo(VideoTrackScore other) {
        if (isWithinRendererCapabilities != other.isWithinRendererCapabilities) {
            return isWithinRendererCapabilities ? 1 : -1;
        }
        if (isWithinMaxConstraints != other.isWithinMaxConstraints) {
            return isWithinMaxConstraints ? 1 : -1;
        }
        if (codecRank != other.codecRank) {
            // The arguments are swapped so that the lower rank compares greater; for example, rank
            // 0 beats rank 2.
            return Integer.compare(other.codecRank, codecRank);
        }
        if (pixelCount != other.pixelCount) {
            // For example, 1920x1080 (2,073,600 pixels) beats 1280x720 (921,600 pixels) when all
            // earlier tests tie.
            return Integer.compare(pixelCount, other.pixelCount);
        }
        return Integer.compare(bitrate, other.bitrate);
    }
}
