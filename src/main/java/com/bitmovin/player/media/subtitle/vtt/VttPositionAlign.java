/*
 * Gson uses the hyphenated WebVTT keywords, so LineLeft travels as "line-left" and LineRight as
 * "line-right", in both directions.
 */
package com.bitmovin.player.media.subtitle.vtt;

import com.google.gson.annotations.SerializedName;

/**
 * Alignment of a WebVTT cue box against its position. Serialised under its WebVTT setting name.
 */
public enum VttPositionAlign {
    @SerializedName("auto")
    Auto,
    @SerializedName("line-left")
    LineLeft,
    @SerializedName("center")
    Center,
    @SerializedName("line-right")
    LineRight
}
