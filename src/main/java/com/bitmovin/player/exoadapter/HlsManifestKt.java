/*
 * Extension helper that returns a timeline window's manifest as an HLS manifest, or null when the
 * manifest is absent or of another type.
 */
package com.bitmovin.player.exoadapter;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.hls.HlsManifest;

import kotlin.jvm.internal.Intrinsics;

public final class HlsManifestKt {
    public static final HlsManifest getHlsManifest(Timeline.Window window) {
        Intrinsics.checkNotNullParameter(window, "<this>");
        Object object = window.manifest;
        return object instanceof HlsManifest ? ((HlsManifest)object) : null;
    }
}
