/*
 * Builds an ExoPlayer subtitle view that fills its parent and adds it to the player's own
 * SubtitleView container, so rendered captions span the whole player area.
 */
package com.bitmovin.player.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.SubtitleView;

import kotlin.jvm.internal.Intrinsics;

public final class SubtitleViewUtilsKt {
    public static final SubtitleView createSubtitleView(Context context, AttributeSet attributeSet) {
        Intrinsics.checkNotNullParameter(context, "context");
        SubtitleView subtitleView = new SubtitleView(context, attributeSet);
        // -1 is MATCH_PARENT for both width and height, so the view stretches to the frame it is
        // added to.
        subtitleView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        return subtitleView;
    }

    public static final void addSubtitleView(com.bitmovin.player.SubtitleView receiver, SubtitleView subtitleView) {
        // "<this>" is the name Kotlin reports for an extension function's receiver in null checks.
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Intrinsics.checkNotNullParameter(subtitleView, "subtitleView");
        receiver.addView(subtitleView);
    }
}
