/*
 * Classifies a track selection as video when the sample MIME type of its selected format contains
 * "video", compared case-sensitively. A null MIME type counts as not video.
 */
package com.bitmovin.player.quality;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public final class VideoSelectionKt {
    public static final boolean isVideoSelection(ExoTrackSelection trackSelection) {
        return hasVideoMimeType(trackSelection);
    }

    private static final boolean hasVideoMimeType(ExoTrackSelection selection) {
        String mimeType = selection.getSelectedFormat().sampleMimeType;
        return mimeType != null && kotlin.text.StringsKt.contains((CharSequence)mimeType, (CharSequence)"video", false);
    }
}
