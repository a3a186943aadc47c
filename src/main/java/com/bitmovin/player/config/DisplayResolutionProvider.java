/*
 * Supplies the current display mode size as a Resolution. ExoPlayer's Util measures it on the
 * first getSource call, and that value is reused afterwards.
 */
package com.bitmovin.player.config;

import android.content.Context;
import android.graphics.Point;

import com.google.android.exoplayer2.util.Util;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DisplayResolutionProvider implements SourceProvider {

    private final Context context;

    // The display size is read once, on first access.
    private final Lazy<Resolution> resolution;

    @Inject
    public DisplayResolutionProvider(Context context) {
        this.context = context;
        // The lambda runs at most once, so display changes after the first read are not reflected.
        this.resolution = LazyKt.lazy(() -> {
            Point currentDisplayModeSize = Util.getCurrentDisplayModeSize(this.context);
            return ResolutionFactory.fromPoint(currentDisplayModeSize);
        });
    }

    @Override
    public Resolution getSource() {
        return this.resolution.getValue();
    }
}
