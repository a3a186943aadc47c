/*
 * Format values for AdTag: VAST, VMAP or Unknown.
 */
package com.bitmovin.player.api.advertising;

public enum AdTagType {
    Vast,
    Vmap,
    Unknown
}
