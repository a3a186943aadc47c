/*
 * Resets a SurfaceView by setting its holder's pixel format to one value and then another.
 */
package com.bitmovin.player.ads2;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class SurfaceViewHelper {
    public static final void resetSurface(SurfaceView surfaceView) {
        resetSurfaceFormat(surfaceView);
    }

    private static final void resetSurfaceFormat(SurfaceView surfaceView) {
        SurfaceHolder holder = surfaceView.getHolder();
        // Two different formats in a row make sure the final call is a real format change from the
        // one just set.
        holder.setFormat(-2);
        holder.setFormat(-1);
    }
}
