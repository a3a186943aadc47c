/*
 * Gson maps LeftToRight to "lr" and RightToLeft to "rl", the WebVTT vertical keywords.
 */
package com.bitmovin.player.media.subtitle.vtt;

import com.google.gson.annotations.SerializedName;

/**
 * Writing direction of a WebVTT cue; Unset is horizontal. Serialised under its WebVTT setting name.
 */
public enum VttVertical {
    @SerializedName("")
    Unset,
    @SerializedName("lr")
    LeftToRight,
    @SerializedName("rl")
    RightToLeft
}
