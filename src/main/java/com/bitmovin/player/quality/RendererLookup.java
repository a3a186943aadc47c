/*
 * Finds the first renderer of a given track type in ExoPlayer's mapped track info. Returns its
 * index, or -1 when nothing matches or there are no renderers.
 */
package com.bitmovin.player.quality;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public final class RendererLookup {
    public static final int findRendererIndex(MappingTrackSelector.MappedTrackInfo info, int trackType) {
        return findRendererIndexOfType(info, trackType);
    }

    private static final int findRendererIndexOfType(MappingTrackSelector.MappedTrackInfo info, int rendererType) {
        int rendererCount = info.getRendererCount();
        if (rendererCount > 0) {
            int i = 0;

            while(true) {
                // Index 0 is checked first. With renderer types [1, 2, 2] and type 2, the result
                // is 1.
                int index = i++;
                if (info.getRendererType(index) == rendererType) {
                    return index;
                }
                if (i >= rendererCount) {
                    break;
                }
            }
        }

        return -1;
    }
}
