/*
 * Immutable download concurrency limits, both defaulting to 1. The two-argument constructor takes
 * its values as given, while the no-argument and mask constructors fill in 1 for whatever is
 * omitted.
 */
package com.bitmovin.player.api.offline;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * How many downloads run at once, and how many segments each download fetches at once.
 */
public class OfflineConfig {
    private final int maxSimultaneousDownloads;
    private final int maxSimultaneousSegmentDownloads;

    public OfflineConfig(int maxSimultaneousDownloads, int maxSimultaneousSegmentDownloads) {
        this.maxSimultaneousDownloads = maxSimultaneousDownloads;
        this.maxSimultaneousSegmentDownloads = maxSimultaneousSegmentDownloads;
    }

    // Default-argument bridge: each set bit of the mask marks that argument as omitted.
    public OfflineConfig(int maxSimultaneousDownloads, int maxSimultaneousSegmentDownloads, Object unused3, Object unused4, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 with arguments 4 and 9 gives 4 downloads and 1 segment download; mask 3
        // gives 1 and 1, the same as the no-argument constructor.
        this((mask & 1) != 0 ? 1 : maxSimultaneousDownloads, (mask & 2) != 0 ? 1 : maxSimultaneousSegmentDownloads);
    }

    public OfflineConfig() {
        this(1, 1);
    }

    public int getMaxSimultaneousDownloads() {
        return maxSimultaneousDownloads;
    }

    public int getMaxSimultaneousSegmentDownloads() {
        return maxSimultaneousSegmentDownloads;
    }
}
