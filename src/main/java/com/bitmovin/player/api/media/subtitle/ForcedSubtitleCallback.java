/*
 * Application hook that answers, for each subtitle track, whether that track counts as forced.
 */
package com.bitmovin.player.api.media.subtitle;

/**
 * Lets the application decide whether a subtitle track is a forced one.
 */
public interface ForcedSubtitleCallback {
    boolean isForcedSubtitle(SubtitleTrack subtitleTrack);
}
