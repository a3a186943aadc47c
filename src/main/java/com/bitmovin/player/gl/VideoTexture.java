/*
 * Creates an external OES texture and a SurfaceTexture over it so video frames can be sampled in
 * OpenGL. The SurfaceTexture callback sets a flag when a frame arrives. The render side checks
 * isFrameAvailable, then calls updateFrame to latch the frame and refresh the transform matrix.
 */
package com.bitmovin.player.gl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.IntBuffer;

/**
 * OpenGL Video texture. Performs initialisation sequence.
 */
public class VideoTexture implements SurfaceTexture.OnFrameAvailableListener {
    private int textureId;
    private SurfaceTexture surfaceTexture;
    private boolean frameAvailable;

    /**
     * Texture coordinate transform taken from the SurfaceTexture; it stays the identity until the
     * first updateFrame.
     */
    protected float[] transformMatrix = new float[16];

    /**
     * Prepare the SurfaceTexture and other needed stuff
     * to initialise OpenGL
     */
    public VideoTexture() {
        // Generate Texture ID
        IntBuffer textures = IntBuffer.allocate(1);

        // Must run on a thread with a current GL context, because the texture name and the
        // SurfaceTexture over it are created here.
        GLES20.glGenTextures(1, textures);
        textureId = textures.get(0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);

        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        // Generate Transform Matrix
        Matrix.setIdentityM(transformMatrix, 0);

        // Get SurfaceTexture from generated Texture ID
        // and register OnFrameAvailableListener to self
        surfaceTexture = new SurfaceTexture(textures.get(0));
        surfaceTexture.setOnFrameAvailableListener(this);
    }

    public int getTextureId() {
        return textureId;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public boolean isFrameAvailable() {
        return frameAvailable;
    }

    public void updateFrame() {
        // The flag is cleared before latching, so a frame that arrives during updateTexImage sets
        // it again and is not lost. updateTexImage also needs the GL context to be current on this
        // thread.
        frameAvailable = false;
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transformMatrix);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        frameAvailable = true;
    }
}
