/*
 * Stand-in for ExoPlayer's text.Cue (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.text;

import android.graphics.Bitmap;
import android.text.Layout;

/** One piece of subtitle text or image with its placement. */
public final class Cue {
    public static final float DIMEN_UNSET = -Float.MAX_VALUE;
    public static final int TYPE_UNSET = Integer.MIN_VALUE;

    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final float size;
    public final float bitmapHeight;
    public final boolean windowColorSet;
    public final int windowColor;
    public final int verticalType;

    /** A text cue with every placement unset. */
    public Cue(CharSequence text) {
        this.text = text;
        this.textAlignment = null;
        this.bitmap = null;
        this.line = DIMEN_UNSET;
        this.lineType = TYPE_UNSET;
        this.lineAnchor = TYPE_UNSET;
        this.position = DIMEN_UNSET;
        this.positionAnchor = TYPE_UNSET;
        this.size = DIMEN_UNSET;
        this.bitmapHeight = DIMEN_UNSET;
        this.windowColorSet = false;
        this.windowColor = 0xFF000000;
        this.verticalType = TYPE_UNSET;
    }
}
