/*
 * Gson writes and reads each constant as the keyword in its annotation, so End travels as "end".
 */
package com.bitmovin.player.media.subtitle.vtt;

import com.google.gson.annotations.SerializedName;

/**
 * Alignment of a WebVTT cue box against its line. Serialised under its WebVTT setting name.
 */
public enum VttLineAlign {
    @SerializedName("start")
    Start,
    @SerializedName("center")
    Center,
    @SerializedName("end")
    End
}
