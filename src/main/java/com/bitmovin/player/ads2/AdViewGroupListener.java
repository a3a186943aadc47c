package com.bitmovin.player.ads2;

import android.view.ViewGroup;

public interface AdViewGroupListener {
    void adViewGroupUpdate(ViewGroup oldViewGroup, ViewGroup newViewGroup);

    /**
     * Helper for calling adViewGroupUpdate with the old container left out.
     */
    public final class AdViewGroupListenerDefaults {
        public static void adViewGroupUpdate(AdViewGroupListener adViewGroupListener, ViewGroup oldViewGroup, ViewGroup newViewGroup, int defaultsMask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: adViewGroupUpdate");
            }
            // Bit 1 of the mask replaces oldViewGroup with null, meaning there is no previous
            // container to detach from.
            adViewGroupListener.adViewGroupUpdate((defaultsMask & 1) != 0 ? null : oldViewGroup, newViewGroup);
        }
    }
}
