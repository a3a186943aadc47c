package com.bitmovin.player.manifest;

import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;

/**
 * The DASH manifest parser the player's DASH sources use; it parses as ExoPlayer's parser does.
 */
public final class BitmovinDashManifestParser extends DashManifestParser {
}
