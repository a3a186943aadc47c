/*
 * Converts an Android Point into a Resolution, taking x as width and y as height.
 */
package com.bitmovin.player.config;

import android.graphics.Point;

public final class ResolutionFactory {

    private static final Resolution createResolution(Point point) {
        return new Resolution(point.x, point.y);
    }

    public static final Resolution fromPoint(Point point) {
        return createResolution(point);
    }
}
