/*
 * Adds nothing to FrameLayout; the one-argument constructor passes null attributes to the
 * two-argument one, which calls the superclass directly.
 */
package com.bitmovin.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The player's subtitle container: the view that shows the subtitle cues is added to it as a
 * child filling it.
 */
public class SubtitleView extends FrameLayout {
    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
