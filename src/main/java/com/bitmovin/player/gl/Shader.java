package com.bitmovin.player.gl;

import android.opengl.GLES20;

/**
 * Wraps OpenGL shader creation
 * and compilation of the shader
 */
public class Shader {
    private int shaderId;

    /**
     * Upgrades precision where supported, then compiles. On failure the shader is deleted and the
     * exception carries the info log.
     */
    public Shader(int shaderType, final String shaderCode) {
        String highpShaderCode = withHighpPrecision(shaderType, shaderCode);

        shaderId = GLES20.glCreateShader(shaderType);

        GLES20.glShaderSource(shaderId, highpShaderCode);
        GLES20.glCompileShader(shaderId);

        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        // A compile status of zero means failure. The log is read before deletion because it is
        // lost afterwards.
        if (compileStatus[0] == 0) {
            String infoLog = GLES20.glGetShaderInfoLog(shaderId);
            GLES20.glDeleteShader(shaderId);
            throw new RuntimeException("Could not compile shader " + shaderType + ": " + infoLog);
        }
    }

    public int getShaderId() {
        return shaderId;
    }

    /**
     * Replaces mediump with highp in the shader code when the device
     * supports high precision floats for the given shader type.
     */
    public static String withHighpPrecision(int shaderType, String shaderCode) {
        final int[] rangeSupport = new int[2], precisionSupport = new int[1];

        GLES20.glGetShaderPrecisionFormat(shaderType, GLES20.GL_HIGH_FLOAT, rangeSupport, 0, precisionSupport, 0);

        // High float counts as supported only if precision and both range exponents are non-zero.
        // Zeros mean the shader type does not support it.
        if(precisionSupport[0] != 0 && rangeSupport[0] != 0 && rangeSupport[1] != 0) {
            // This replaces every occurrence of the text "mediump", including inside identifiers
            // or comments.
            return shaderCode.replaceAll("mediump", "highp");
        }

        return shaderCode;
    }
}
