/*
 * Formats that a SourceConfig can declare or that SourceTypeDetector can detect.
 */
package com.bitmovin.player.api.source;

/**
 * The streaming format of a source.
 */
public enum SourceType {
    Dash,
    Hls,
    Smooth,
    Progressive
}
