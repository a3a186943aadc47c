/*
 * Gson maps the lowercase names "widevine", "playready" and "clearkey" to these constants.
 */
package com.bitmovin.player.drm;

import com.google.gson.annotations.SerializedName;

public enum DrmType {
    @SerializedName("widevine") Widevine,
    @SerializedName("playready") Playready,
    @SerializedName("clearkey") Clearkey
}
