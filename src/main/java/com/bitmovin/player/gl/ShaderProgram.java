/*
 * Links already compiled shaders into one OpenGL program and keeps its ID. A failed create or link
 * throws; a failed link first logs the program info log and deletes the program. The GL calls need
 * a current context on the calling thread.
 */
package com.bitmovin.player.gl;

import android.opengl.GLES20;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Links shaders
 * to create a shader program
 */
public class ShaderProgram {
    private int          programId;

    private static final Logger LOG = LoggerFactory.getLogger(ShaderProgram.class);

    public ShaderProgram(Shader ...shaders) {
        programId = GLES20.glCreateProgram();

        if (programId == 0) {
            throw new RuntimeException("failed creating program");
        }

        // Shaders are attached by ID, so each must have compiled successfully; the Shader
        // constructor enforces this by throwing otherwise.
        for (Shader shader : shaders) {
            GLES20.glAttachShader(programId, shader.getShaderId());
        }

        GLES20.glLinkProgram(programId);

        int[] linkStatus = new int[1];

        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);

        if (linkStatus[0] != GLES20.GL_TRUE) {
            LOG.error("Could not link program: " + GLES20.glGetProgramInfoLog(programId));
            GLES20.glDeleteProgram(programId);
            throw new RuntimeException("failed creating program");
        }
    }

    public int getProgramId() {
        return programId;
    }
}
