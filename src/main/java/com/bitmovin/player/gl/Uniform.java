/*
 * Looks up a uniform location once by name and uploads values according to the declared type. If
 * the name is not found, the location is -1, and OpenGL ignores uploads to that location.
 */
package com.bitmovin.player.gl;

import android.opengl.GLES20;

/**
 * Wraps OpenGL uniform calls
 */
public class Uniform {
    public enum UniformType { U1i, U1f, U2fv, U1fv, UMatrix4fv }

    private int               location;
    private UniformType       type;

    public Uniform(String name, UniformType type, int programId) {
        this.type = type;
        this.location = GLES20.glGetUniformLocation(programId, name);
    }

    /**
     * A scalar is widened to the declared type. U1i truncates it to an int, U2fv repeats it as (v,
     * v), and UMatrix4fv puts it on the diagonal, so 2 gives a uniform scale by 2. U1fv has no
     * case here and uploads nothing.
     */
    public void setValue(float value) {
        switch (type) {
            case U1i:
                GLES20.glUniform1i(location, (int)value);
                break;
            case U1f:
                GLES20.glUniform1f(location, value);
                break;
            case U2fv:
                GLES20.glUniform2fv(location, 1, new float[]{value, value}, 0);
                break;
            case UMatrix4fv:
                GLES20.glUniformMatrix4fv(location, 1, false, new float[]{
                        value, 0, 0, 0,
                        0, value, 0, 0,
                        0, 0, value, 0,
                        0, 0, 0, value}, 0);
            default:
                break;
        }
    }

    /**
     * Uploads one element of the declared type from the start of the array; U1i and U1f have no
     * case here and upload nothing.
     */
    public void setValue(float[] value) {
        switch (type) {
            case U2fv:
                GLES20.glUniform2fv(location, 1, value, 0);
                break;
            case UMatrix4fv:
                GLES20.glUniformMatrix4fv(location, 1, false, value, 0);
                break;
            case U1fv:
                GLES20.glUniform1fv(location, 1, value, 0);
                break;
            default:
                break;
        }
    }
}
