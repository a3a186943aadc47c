/*
 * Renders equirectangular video from an external OES texture by drawing one full-screen quad per
 * eye and letting the shaders turn each pixel into a viewing ray and then a texture coordinate.
 * onSurfaceCreated builds the shaders, uniforms, quad buffers and VideoTexture. onSurfaceChanged
 * records the viewport size. onDrawFrame runs the update callbacks, builds the inverse projection
 * rotated by the player's viewing direction, latches the newest frame and draws one eye in mono or
 * two in stereo. The source config's content type picks mono, side-by-side or top-and-bottom
 * sampling.
 */
package com.bitmovin.player.vr;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.vr.VrContentType;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.api.vr.orientation.ViewingDirection;
import com.bitmovin.player.gl.Shader;
import com.bitmovin.player.gl.ShaderProgram;
import com.bitmovin.player.gl.Uniform;
import com.bitmovin.player.gl.VideoTexture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class VrSurfaceRenderer implements GLSurfaceView.Renderer, VrRenderer {
    /**
     * Used when no player is set or the player reports no viewing direction, so the view faces
     * yaw, pitch and roll zero.
     */
    private static final ViewingDirection DEFAULT_VIEWING_DIRECTION = new ViewingDirection(0d, 0d, 0d);
    /**
     * Full-screen quad in normalized device coordinates, corners (-1,-1) to (1,1), two floats per
     * vertex; the vertex shader passes these through its distortion step.
     */
    private static float[] QUAD_VERTICES = {
            -1f, -1f,
            1f, -1f,
            1f, 1f,
            -1f, 1f,
    };
    /**
     * Splits the quad into triangles 0-1-2 and 0-2-3; drawEye draws exactly these six indices.
     */
    private static short[] QUAD_INDICES = {
            0, 1, 2,
            0, 2, 3
    };

    /**
     * Set only in onSurfaceChanged and zero until then; drawEye and the aspect ratio in
     * onDrawFrame both read them.
     */
    private int viewportWidth;
    private int viewportHeight;
    private Player player;

    private ShaderProgram shaderProgram;
    private Uniform eyeUniform;
    private Uniform samplerUniform;
    private Uniform projInverseUniform;
    private Uniform contentTypeUniform;
    private Uniform distortionCoefficientsUniform;
    private Uniform maxFovSquaredUniform;
    private Uniform fovOffsetUniform;
    private Uniform fovScaleUniform;
    private int positionAttribLocation;
    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;
    private int vertexBufferId;
    private int indexBufferId;
    /**
     * A HashSet, so adding the same callback twice registers it once and the call order is not
     * defined.
     */
    private Set<UpdateCallback> updateCallbacks;
    /**
     * Notified only from onSurfaceCreated, so it must be set before the surface is created to
     * receive the SurfaceTexture.
     */
    private FrameAvailableListener textureListener;
    private VideoTexture videoTexture;

    /**
     * Zero means no frame has been drawn yet, which makes the first frame's delta zero.
     */
    private long lastFrameTimeMillis;
    private long frameTimeMillis;
    private long frameDeltaMillis;
    /**
     * With these starting values the shader's DistortionFactor is 1.0. The tangent-angle point is
     * unit*1 - 1, and adding the offset back and dividing by scale 1 returns the same point, so
     * Distort leaves the quad unchanged.
     */
    private float[] distortionCoefficients = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private float maxFovSquared = 1;
    /**
     * Indexed by eye, 0 or 1, in drawEye; each entry is the vec2 offset sent to
     * uDistortionFovOffset for that eye.
     */
    private float[][] fovOffsetPerEye = new float[][]{{1, 1}, {1, 1}};
    private float[] fovScale = new float[]{1, 1};
    private SourceConfig sourceConfig;

    /**
     * Direct buffers in native byte order are needed because GL reads them from native memory. The
     * positions are reset to 0 after put so glBufferData reads from the start. The vertex buffer
     * holds 8 floats, 32 bytes.
     */
    public VrSurfaceRenderer(Player player) {
        this.player = player;
        updateCallbacks = new HashSet<>();
        vertexBuffer = ByteBuffer.allocateDirect(QUAD_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(QUAD_VERTICES).position(0);
        indexBuffer = ByteBuffer.allocateDirect(QUAD_INDICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer();
        indexBuffer.put(QUAD_INDICES).position(0);
    }

    /**
     * Draws one eye's half, or the whole surface in mono. It must run on the GL thread after
     * onSurfaceCreated, because it uses the program, texture and buffer ids created there, and it
     * sets all uniforms again on every call.
     */
    private void drawEye(int eye, float[] projInverse) {
        GLES20.glUseProgram(shaderProgram.getProgramId());

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, videoTexture.getTextureId());

        vertexBuffer.position(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        // Two floats per vertex, tightly packed, read from offset 0 of the bound vertex buffer,
        // matching the layout of QUAD_VERTICES.
        GLES20.glVertexAttribPointer(positionAttribLocation, 2, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glEnableVertexAttribArray(positionAttribLocation);
        eyeUniform.setValue(eye);
        // Points the sampler at texture unit 0, the unit activated above for the video texture.
        samplerUniform.setValue(0f);

        // A missing source config and a null content type both fall back to Single.
        VrContentType contentType = sourceConfig != null ? sourceConfig.getVrConfig().getVrContentType() : null;
        if (contentType == null) {
            contentType = VrContentType.Single;
        }
        // The 0, 1 and 2 written here must match the shader's branches: 1 selects side-by-side, 2
        // selects top-and-bottom, and any other value samples the whole frame.
        switch (contentType) {
            case Single:
                contentTypeUniform.setValue(0f);
                break;
            case Sbs:
                contentTypeUniform.setValue(1f);
                break;
            case Tab:
                contentTypeUniform.setValue(2f);
                break;
        }
        projInverseUniform.setValue(projInverse);

        distortionCoefficientsUniform.setValue(distortionCoefficients);
        maxFovSquaredUniform.setValue(maxFovSquared);
        // The eye index selects that eye's offset pair, so eye must be 0 or 1.
        fovOffsetUniform.setValue(fovOffsetPerEye[eye]);
        fovScaleUniform.setValue(fovScale);

        // Example: width 1920 in stereo gives eye 0 x 0 width 960 and eye 1 x 960 width 960. In
        // mono only eye 0 is drawn, at x 0 width 1920. Integer division leaves the last column
        // unused for odd widths.
        GLES20.glViewport(
                eye * (viewportWidth / 2),
                0,
                viewportWidth / (player.getVr().isStereo() ? 2 : 1),
                viewportHeight);

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferId);
        // Six unsigned-short indices starting at offset 0 of the element buffer bound just above.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, 0);
    }

    @Override
    public void addUpdateCallback(UpdateCallback callback) {
        updateCallbacks.add(callback);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The wall-clock time of this frame; the difference from the previous frame becomes the
        // callbacks' time step.
        long currentTime = System.currentTimeMillis();
        frameTimeMillis = currentTime;
        if (lastFrameTimeMillis == 0) {
            lastFrameTimeMillis = currentTime;
        }
        frameDeltaMillis = currentTime - lastFrameTimeMillis;
        lastFrameTimeMillis = currentTime;

        // The delta is passed in seconds; for example, frames 16 ms apart give 16 / 1000 = 0.016.
        for (UpdateCallback callback : updateCallbacks) {
            callback.update((double) frameDeltaMillis / 1000f);
        }

        // The aspect ratio uses each eye's viewport width, which stereo halves. A zero height
        // gives an infinite or NaN ratio.
        float ratio = (float) viewportWidth / (player.getVr().isStereo() ? 2 : 1) / (float) viewportHeight;

        // For 1920 by 1080 in stereo the ratio is 960/1080, about 0.889. The projection uses a 90
        // degree vertical field of view with near and far planes at 0.1 and 10, and only its
        // inverse is used below.
        float[] proj = new float[16];
        Matrix.setIdentityM(proj, 0);
        Matrix.perspectiveM(proj, 0, 90.0f, ratio, 0.1f, 10.0f);

        // Each of these 4x4 matrices becomes a single-axis rotation below, with angles in degrees:
        // yaw about Y, pitch about X and roll about Z.
        float[] tempQuaternionXZ = new float[16];
        Matrix.setIdentityM(tempQuaternionXZ, 0);
        float[] tempQuaternionYZ = new float[16];
        Matrix.setIdentityM(tempQuaternionYZ, 0);
        float[] tempQuaternionYX = new float[16];
        Matrix.setIdentityM(tempQuaternionYX, 0);

        ViewingDirection desiredViewingDirection = resolveViewingDirection();

        Matrix.rotateM(tempQuaternionYX, 0, (float) desiredViewingDirection.getYaw(), 0f, 1f, 0f);
        Matrix.rotateM(tempQuaternionXZ, 0, (float) desiredViewingDirection.getPitch(), 1f, 0f, 0f);
        Matrix.rotateM(tempQuaternionYZ, 0, (float) desiredViewingDirection.getRoll(), 0f, 0f, 1f);

        float[] tempRotationMat = new float[16];
        Matrix.setIdentityM(tempRotationMat, 0);

        float[] tempRotationYawAndPitch = new float[16];
        Matrix.setIdentityM(tempRotationYawAndPitch, 0);

        // The product is yaw times pitch times roll, so on a vector roll applies first, then
        // pitch, then yaw; reordering changes how combined angles look.
        Matrix.multiplyMM(tempRotationYawAndPitch, 0, tempQuaternionYX, 0, tempQuaternionXZ, 0);
        Matrix.multiplyMM(tempRotationMat, 0, tempRotationYawAndPitch, 0, tempQuaternionYZ, 0);

        float[] projInverse = new float[16];
        Matrix.invertM(projInverse, 0, proj, 0);

        // Maps clip-space positions back through the inverse projection and then rotates them
        // into the current viewing direction.
        float[] projInverseDir = new float[16];
        Matrix.multiplyMM(projInverseDir, 0, tempRotationMat, 0, projInverse, 0);

        // Clears the whole surface once, before both eyes are drawn, with the colour set in
        // onSurfaceCreated.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The newest decoded frame is latched only when one is waiting; otherwise the texture
        // keeps showing the last frame.
        if (videoTexture.isFrameAvailable()) {
            videoTexture.updateFrame();
        }

        drawEye(0, projInverseDir);

        // The second eye is drawn only in stereo; drawEye reads the same flag to halve the
        // viewport width.
        if (player.getVr().isStereo()) {
            drawEye(1, projInverseDir);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Stored for drawEye's viewports and the aspect ratio; the full-surface viewport set here
        // is replaced by drawEye on the next frame.
        viewportWidth = width;
        viewportHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Depth testing is off because each eye is a single flat quad with nothing to sort.
        GLES20.glClearColor(0f, 1f, 0f, 1f);
        GLES20.glClearDepthf(1.0f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        // Each quad corner goes through Distort, which scales its tangent-angle position by 1 +
        // c0*r^2 + c1*r^4 + ... + c11*r^24, with r^2 capped at uDistortionMaxFovSquared.
        // uProjInverse then maps the distorted clip position to a view-space direction, which is
        // interpolated to the fragments as vDirection.
        Shader vertexShader = new Shader(
                GLES20.GL_VERTEX_SHADER,
                "precision mediump float;\n" +
                        "\n" +
                        "attribute vec2 aVertexPosition;\n" +
                        "uniform mat4 uProjInverse;\n" +
                        "varying vec3 vDirection;\n" +
                        "\n" +
                        "uniform float uDistortionCoefficients[12];\n" +
                        "uniform float uDistortionMaxFovSquared;\n" +
                        "uniform vec2 uDistortionFovOffset;\n" +
                        "uniform vec2 uDistortionFovScale;\n" +
                        "\n" +
                        "float DistortionFactor(float rSquared) {\n" +
                        "    float ret = 0.0;\n" +
                        "    rSquared = min(uDistortionMaxFovSquared, rSquared);\n" +
                        "    ret = rSquared * (ret + uDistortionCoefficients[11]);\n" +
                        "    ret = rSquared * (ret + uDistortionCoefficients[10]);\n" +
                        "    ret = rSquared * (ret + uDistortionCoefficients[9]);\n" +
                        "    ret = rSquared * (ret + uDistortionCoefficients[8]);\n" +
                        "    ret = rSquared * (ret + uDistortionCoefficients[7]);\n" +
                        "    ret = rSquared * (ret + uDistortionCoefficients[6]);\n" +
                        "    ret = rSquared * (ret + uDistortionCoefficients[5]);\n" +
                        "    ret = rSquared * (ret + uDistortionCoefficients[4]);\n" +
                        "    ret = rSquared * (ret + uDistortionCoefficients[3]);\n" +
                        "    ret = rSquared * (ret + uDistortionCoefficients[2]);\n" +
                        "    ret = rSquared * (ret + uDistortionCoefficients[1]);\n" +
                        "    ret = rSquared * (ret + uDistortionCoefficients[0]);\n" +
                        "    return ret + 1.0;\n" +
                        "}\n" +
                        "\n" +
                        "vec4 Distort(vec4 point) {\n" +
                        "    vec3 pointNdc = point.xyz / point.w;\n" +
                        "    vec2 pointUnitSquare = (pointNdc.xy + vec2(1.0)) / 2.0;\n" +
                        "    vec2 pointTanAngle = pointUnitSquare * uDistortionFovScale - uDistortionFovOffset;\n" +
                        "    float radiusSquared = dot(pointTanAngle, pointTanAngle);\n" +
                        "    float distortionFactor = DistortionFactor(radiusSquared);\n" +
                        "    vec2 distortedPointTanAngle = pointTanAngle * distortionFactor;\n" +
                        "    vec2 distortedPointUnitSquare = (distortedPointTanAngle + uDistortionFovOffset)\n" +
                        "        / uDistortionFovScale;\n" +
                        "    vec3 distortedPointNdc = vec3(distortedPointUnitSquare * 2.0 - vec2(1.0), pointNdc.z);\n" +
                        "    return vec4(distortedPointNdc, 1.0) * point.w;\n" +
                        "}\n" +
                        "\n" +
                        "void main(void) {\n" +
                        "  gl_Position = Distort(vec4(aVertexPosition, 1.0, 1.0));\n" +
                        "  vec4 projective_direction = uProjInverse * gl_Position;\n" +
                        "  vDirection = projective_direction.xyz / projective_direction.w;\n" +
                        " }");

        // The ray is turned into longitude theta = atan(x, -z) and latitude phi = atan(-y, |xz|),
        // with near-axis cases snapped to fixed values. Mono uses u = theta/2pi wrapped and v =
        // phi/pi + 0.5; for example, the ray (0,0,-1) samples (0, 0.5). Top-and-bottom halves v,
        // with eye 0 in the upper half and eye 1 in the lower half. Side-by-side divides theta by
        // 4pi and shifts u by eye/2.
        Shader fragmentShader = new Shader(
                GLES20.GL_FRAGMENT_SHADER,
                (
                        "#extension GL_OES_EGL_image_external : require\n" +
                                "precision mediump float;\n" +
                                "\n" +
                                "#define PI 3.1415926535897932384626433832795\n" +
                                "#define TwoPI 6.283185307179586476925286766559\n" +
                                "#define FourPI 12.566370614359172953850573533118\n" +
                                "\n" +
                                "varying vec3 vDirection;\n" +
                                "uniform float uEye;\n" +
                                "uniform float uContentType;\n" +
                                "uniform samplerExternalOES uSampler;\n" +
                                "\n" +
                                "vec4 directionToColor(vec3 direction, float uEye, float uContentType) {\n" +
                                "  float theta = atan(direction.x, direction.z * -1.0);\n" +
                                "  float phi = atan(direction.y * -1.0, length(direction.xz));\n" +
                                "  if (abs(direction.x) < 1e-4 * abs(direction.z)) {\n" +
                                "    theta = 0.5*PI * (1.0 - sign(direction.z * -1.0));\n" +
                                "  }\n" +
                                "  if (abs(direction.y) < 1e-4 * length(direction.xz)) {\n" +
                                "    phi = 0.0;\n" +
                                "  }\n" +
                                "  if (uContentType == 1.) {\n" +
                                "    return texture2D(uSampler, vec2((mod((theta / FourPI) + TwoPI, 1.0) - 0.0333333333333) + (uEye / 2.), phi / PI + 0.5));\n" +
                                "  } else if (uContentType == 2.) {\n" +
                                "    return texture2D(uSampler, vec2(mod(theta / TwoPI, 1.0), ((phi / PI + 0.5) + (1. - uEye))/ 2.));\n" +
                                "  } else {\n" +
                                "    return texture2D(uSampler, vec2(mod(theta / TwoPI, 1.0), phi / PI + 0.5));\n" +
                                "  }\n" +
                                "}\n" +
                                "void main(void) {\n" +
                                "  gl_FragColor = directionToColor(vDirection, uEye, uContentType);\n" +
                                "}"));

        // Attribute and uniform lookups need the linked program id, so they follow its creation;
        // every Uniform caches its location for drawEye.
        shaderProgram = new ShaderProgram(vertexShader, fragmentShader);
        positionAttribLocation = GLES20.glGetAttribLocation(shaderProgram.getProgramId(), "aVertexPosition");
        eyeUniform = new Uniform("uEye", Uniform.UniformType.U1f, shaderProgram.getProgramId());
        samplerUniform = new Uniform("uSampler", Uniform.UniformType.U1i, shaderProgram.getProgramId());
        projInverseUniform = new Uniform("uProjInverse", Uniform.UniformType.UMatrix4fv, shaderProgram.getProgramId());
        contentTypeUniform = new Uniform("uContentType", Uniform.UniformType.U1f, shaderProgram.getProgramId());
        distortionCoefficientsUniform = new Uniform(
                "uDistortionCoefficients",
                Uniform.UniformType.U1fv,
                shaderProgram.getProgramId());
        maxFovSquaredUniform = new Uniform(
                "uDistortionMaxFovSquared",
                Uniform.UniformType.U1f,
                shaderProgram.getProgramId());
        fovOffsetUniform = new Uniform(
                "uDistortionFovOffset",
                Uniform.UniformType.U2fv,
                shaderProgram.getProgramId());
        fovScaleUniform = new Uniform(
                "uDistortionFovScale",
                Uniform.UniformType.U2fv,
                shaderProgram.getProgramId());

        // Two GL buffer names, the first for vertices and the second for indices. Both are
        // uploaded once per surface creation as static data: 8 floats (32 bytes) and 6 shorts (12
        // bytes).
        int[] buffers = new int[2];
        GLES20.glGenBuffers(2, buffers, 0);
        vertexBufferId = buffers[0];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, Float.BYTES * QUAD_VERTICES.length, vertexBuffer, GLES20.GL_STATIC_DRAW);
        indexBufferId = buffers[1];
        // The index data is uploaded through the array buffer target
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, indexBufferId);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, Short.BYTES * QUAD_INDICES.length, indexBuffer, GLES20.GL_STATIC_DRAW);

        // Created only after the GL context exists; a listener set beforehand receives its
        // SurfaceTexture immediately.
        videoTexture = new VideoTexture();
        if (textureListener != null) {
            textureListener.onFrameAvailable(videoTexture.getSurfaceTexture());
        }
    }

    @Override
    public void removeUpdateCallback(UpdateCallback callback) {
        updateCallbacks.remove(callback);
    }

    /**
     * Read on every drawEye call to choose the content type; null falls back to mono.
     */
    @Override
    public void setSourceConfig(SourceConfig sourceConfig) {
        this.sourceConfig = sourceConfig;
    }

    public void setTextureListener(FrameAvailableListener listener) {
        textureListener = listener;
    }

    /**
     * Replaces the player whose stereo flag and viewing direction are read on every frame.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }

    /**
     * Falls back to DEFAULT_VIEWING_DIRECTION when the player is null or reports no direction;
     * otherwise it asks the player a second time and returns that value.
     */
    private ViewingDirection resolveViewingDirection() {
        return player == null || player.getVr().getViewingDirection() == null
                ? DEFAULT_VIEWING_DIRECTION
                : player.getVr().getViewingDirection();
    }
}
