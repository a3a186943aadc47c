/*
 * Gson maps each constant to its lower-case WebVTT keyword when writing and reading, so Center
 * travels as "center".
 */
package com.bitmovin.player.media.subtitle.vtt;

import com.google.gson.annotations.SerializedName;

/**
 * Text alignment of a WebVTT cue. Serialised under its WebVTT setting name.
 */
public enum VttAlign {
    @SerializedName("start")
    Start,
    @SerializedName("center")
    Center,
    @SerializedName("end")
    End
}
