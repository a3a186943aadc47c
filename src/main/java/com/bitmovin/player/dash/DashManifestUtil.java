/*
 * Rebuilds a DASH manifest with a different UTC timing element, leaving every other field as it
 * was.
 */
package com.bitmovin.player.dash;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement;

import java.util.ArrayList;
import java.util.List;

public final class DashManifestUtil {
    // Copies the manifest with the given UTC timing element
    public static DashManifest withUtcTimingElement(DashManifest manifest, UtcTimingElement utcTimingElement) {
        List<Period> newPeriods = new ArrayList<>();

        for(int i = 0; i < manifest.getPeriodCount(); ++i) {
            newPeriods.add(manifest.getPeriod(i));
        }

        return new DashManifest(manifest.availabilityStartTimeMs, manifest.durationMs, manifest.minBufferTimeMs, manifest.dynamic, manifest.minUpdatePeriodMs, manifest.timeShiftBufferDepthMs, manifest.suggestedPresentationDelayMs, manifest.publishTimeMs, manifest.programInformation, utcTimingElement, manifest.serviceDescription, manifest.location, newPeriods);
    }
}
