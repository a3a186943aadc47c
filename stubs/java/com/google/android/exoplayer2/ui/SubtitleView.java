/*
 * Stand-in for ExoPlayer's ui.SubtitleView (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain FrameLayout here. */
public class SubtitleView extends FrameLayout {
    /**
     * Draws no subtitles, unlike ExoPlayer's SubtitleView, which renders cues.
     */
    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
