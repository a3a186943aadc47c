/*
 * Tells the preprocessing callbacks which kind of manifest, media, key or other resource a request
 * fetches.
 */
package com.bitmovin.player.api.network;

/**
 * What an HTTP request of the player fetches.
 */
public enum HttpRequestType {
    ManifestDash,
    ManifestHlsMaster,
    ManifestHlsVariant,
    ManifestSmooth,
    MediaProgressive,
    MediaVideo,
    MediaAudio,
    MediaSubtitles,
    KeyHlsAes,
    Unknown
}
