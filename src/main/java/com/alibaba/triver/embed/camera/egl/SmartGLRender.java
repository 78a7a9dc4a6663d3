/*
 * Keeps one program, two textures, a matrix and the facing flag in static fields, so every caller
 * on that thread shares a single set. A frame needs createProgram and createTextures once, then
 * prepare, uploadTexture and draw in that order each frame. scale multiplies into the matrix until
 * resetMatrix, and release frees the GL objects and zeroes the program id.
 */
package com.alibaba.triver.embed.camera.egl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws one camera frame (NV21: Y plane and VU plane, see ShaderHelper) into the current EGL surface,
 * scaled by the matrix and rotated a quarter turn (mirrored for the front camera), for
 * CameraFrameProcessor to read back. Runs on the thread whose EGL context is current.
 */
public final class SmartGLRender {
    /**
     * Four clip-space corners in triangle-strip order (bottom-left, bottom-right, top-left,
     * top-right), two floats each, covering the whole surface.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    // the frame is rotated by a quarter turn: texture corners follow the vertices turned by 90 degrees
    private static final float[] TEX_COORDS = {1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
    /**
     * The same rotation with each pair's second value flipped between 0 and 1 relative to
     * TEX_COORDS, which mirrors the picture for the front camera.
     */
    private static final float[] TEX_COORDS_FRONT = {1f, 0f, 1f, 1f, 0f, 0f, 0f, 1f};

    private static int program;
    private static final int[] textures = new int[2];
    /**
     * Column-major 4x4 as android.opengl.Matrix expects; draw uploads it as uMatrix on every
     * frame.
     */
    private static final float[] matrix = new float[16];
    private static boolean frontCamera;

    private SmartGLRender() {
    }

    public static void createProgram() {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, ShaderHelper.vertexShader);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, ShaderHelper.fragmentShader);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        // Each new program starts from identity so scale calls made earlier do not carry over.
        resetMatrix();
    }

    /**
     * Creates, sources and compiles one shader and returns its id for createProgram to attach.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public static void createTextures() {
        // Texture 0 receives the Y plane and texture 1 the VU plane in uploadTexture.
        GLES20.glGenTextures(2, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            // Linear filtering and edge clamping with no mipmaps, which GLES 2.0 requires for
            // textures whose sizes are not powers of two, as camera frames usually are.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
    }

    public static void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public static void resetMatrix() {
        Matrix.setIdentityM(matrix, 0);
    }

    /**
     * Multiplies into the current matrix, so effects compound: scale(1f, 0.5f, 1f) twice leaves
     * the quad a quarter of its height.
     */
    public static void scale(float x, float y, float z) {
        Matrix.scaleM(matrix, 0, x, y, z);
    }

    /**
     * Clears to opaque black first so any area the scaled quad leaves uncovered reads back black,
     * then makes the program current, which the glUniform calls in uploadTexture and draw depend
     * on.
     */
    public static void prepare() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
    }

    /** yuv[0] is the Y plane (width x height), yuv[1] the interleaved VU plane (width/2 x height/2). */
    public static void uploadTexture(int width, int height, Buffer[] yuv) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        // One byte per texel; luminance copies it into r, g and b, and the fragment shader reads
        // it as .r.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yuv[0]);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "yTexture"), 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
        // Two bytes per texel, so each interleaved V,U pair lands as luminance (read as .r, V) and
        // alpha (read as .a, U); half width and half height match NV21 chroma, e.g. 1280x720 gives
        // 640x360.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, width / 2, height / 2, 0,
                GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, yuv[1]);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uvTexture"), 1);
    }

    public static void draw() {
        // Sent on every draw so scale changes made since the last frame take effect.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMatrix"), 1, false, matrix, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        GLES20.glEnableVertexAttribArray(position);
        // floats builds a new direct native-order buffer on every call, the kind GLES20 needs for
        // a client-side vertex array.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, floats(VERTICES));
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0,
                floats(frontCamera ? TEX_COORDS_FRONT : TEX_COORDS));
        // Four vertices as a triangle strip form the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public static void release() {
        // Guarded by the program id, so a second release, or one before createProgram, deletes
        // nothing.
        if (program != 0) {
            GLES20.glDeleteTextures(2, textures, 0);
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    private static FloatBuffer floats(float[] values) {
        // Four bytes per float; the position goes back to 0 so GL reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
