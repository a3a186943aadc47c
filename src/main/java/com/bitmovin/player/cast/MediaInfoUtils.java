/*
 * Null-tolerant readings of a Cast MediaInfo's duration and stream type.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.config.TimeConversions;
import com.google.android.gms.cast.MediaInfo;

public final class MediaInfoUtils {
    public static final double getStreamDurationSeconds(MediaInfo mediaInfo) {
        long streamDuration = mediaInfo == null ? 0L : mediaInfo.getStreamDuration();
        // A null MediaInfo or a stream duration of -1 gives -1.0; any other duration is converted
        // from milliseconds to seconds.
        return (streamDuration == -1 ? null : mediaInfo) == null ? -1.0d : TimeConversions.millisToDoubleSeconds(mediaInfo.getStreamDuration());
    }

    public static final boolean isLive(MediaInfo mediaInfo) {
        // 2 is the Cast SDK's MediaInfo.STREAM_TYPE_LIVE; a null MediaInfo counts as not live.
        return mediaInfo != null && mediaInfo.getStreamType() == 2;
    }
}
