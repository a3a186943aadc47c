/*
 * Turns a video Format that was dropped from playback into a MediaFiltered SourceEvent.Warning and
 * emits it through the given DeficiencyReporting. The message includes the format's id, codecs,
 * width, height and bitrate.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.error.DeficiencyReporting;
import com.google.android.exoplayer2.Format;

public final class QualityWarningKt {
    public static final void emitFilteredQualityWarning(DeficiencyReporting reporting, Format filteredFormat) {
        reportFilteredQuality(reporting, filteredFormat);
    }

    private static final void reportFilteredQuality(DeficiencyReporting reporting, Format filteredFormat) {
        // Fields are concatenated as they are, so a null id or null codecs appears as the text
        // null and numeric fields print their raw values.
        reporting.emitWarningEvent(new SourceEvent.Warning(
                SourceWarningCode.MediaFiltered,
                "The video quality with ID " + filteredFormat.id +
                        ", codecs " + filteredFormat.codecs +
                        ", width " + filteredFormat.width +
                        ", height " + filteredFormat.height +
                        " and bitrate " + filteredFormat.bitrate +
                        " was filtered out of the playback session"
                ));
    }
}
