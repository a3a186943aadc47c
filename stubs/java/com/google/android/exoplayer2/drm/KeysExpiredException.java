/*
 * Stand-in for ExoPlayer's drm.KeysExpiredException (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.drm;

/** The keys of a session have expired. */
public final class KeysExpiredException extends Exception {
}
