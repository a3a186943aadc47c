/*
 * Decides whether two download states refer to the same track of the same offline content,
 * comparing only those two values.
 */
package com.bitmovin.player.offline3;

import com.bitmovin.player.offline.service.BitmovinDownloadState;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadStateComparison
{
    /**
     * The private constructor prevents instances, and the class holds only the static comparison.
     */
    private DownloadStateComparison() {
    }

    public static final boolean isSameTrackState(final BitmovinDownloadState bitmovinDownloadState, final BitmovinDownloadState bitmovinDownloadState2) {
        Intrinsics.checkNotNullParameter((Object)bitmovinDownloadState, "<this>");
        Intrinsics.checkNotNullParameter((Object)bitmovinDownloadState2, "other");
        // areEqual compares the values for equality, so two null track identifiers count as equal.
        return Intrinsics.areEqual(bitmovinDownloadState.getOfflineContent(), bitmovinDownloadState2.getOfflineContent()) && Intrinsics.areEqual((Object)bitmovinDownloadState.getTrackIdentifier(), (Object)bitmovinDownloadState2.getTrackIdentifier());
    }
}
