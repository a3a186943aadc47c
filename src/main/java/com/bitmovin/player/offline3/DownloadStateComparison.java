package com.bitmovin.player.offline3;

import com.bitmovin.player.offline.service.BitmovinDownloadState;

import kotlin.f.b.n;

public final class DownloadStateComparison
{
    private DownloadStateComparison() {
    }

    /**
     * Two states count as the same track when both the offline content and the track identifier
     * are equal. Other fields of the state are not compared.
     */
    public static final boolean isSameTrackState(final BitmovinDownloadState bitmovinDownloadState, final BitmovinDownloadState bitmovinDownloadState2) {
        n.d((Object)bitmovinDownloadState, "<this>");
        n.d((Object)bitmovinDownloadState2, "other");
        // n.a compares the values for equality, so two null track identifiers count as equal.
        return n.a(bitmovinDownloadState.getOfflineContent(), bitmovinDownloadState2.getOfflineContent()) && n.a((Object)bitmovinDownloadState.getTrackIdentifier(), (Object)bitmovinDownloadState2.getTrackIdentifier());
    }
}
