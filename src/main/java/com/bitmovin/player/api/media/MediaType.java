/*
 * Distinguishes audio from video media, with no other constants.
 */
package com.bitmovin.player.api.media;

public enum MediaType {
    Audio,
    Video
}
