/*
 * Track kinds, of which Text is the only one; SubtitleTrack.getType returns it.
 */
package com.bitmovin.player.api.media;

public enum TrackType {
    Text
}
