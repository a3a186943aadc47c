/*
 * Stand-in for ExoPlayer's source.dash.manifest.DashManifestParser (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.source.dash.manifest;

public class DashManifestParser {
}
