/*
 * Package-private callback interface that receives a SurfaceTexture.
 */
package com.bitmovin.player.vr;

import android.graphics.SurfaceTexture;

interface FrameAvailableListener {
    void onFrameAvailable(SurfaceTexture surfaceTexture);
}
