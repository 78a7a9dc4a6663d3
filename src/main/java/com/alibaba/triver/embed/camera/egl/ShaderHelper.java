package com.alibaba.triver.embed.camera.egl;

import android.content.res.Resources;

/**
 * The shaders of SmartGLRender: a quad whose vertices the render's matrix scales, and a fragment
 * shader that turns the NV21 planes (Y in one texture, interleaved VU in another) into RGBA.
 */
public final class ShaderHelper {
    static Resources resources;
    static String vertexShader;
    static String fragmentShader;

    private ShaderHelper() {
    }

    public static void setResources(Resources res) {
        resources = res;
    }

    /**
     * Must run before SmartGLRender.createProgram, which compiles these two strings.
     */
    public static void loadShaders() {
        vertexShader = "uniform mat4 uMatrix;\n"
                + "attribute vec4 aPosition;\n"
                + "attribute vec2 aTexCoord;\n"
                + "varying vec2 vTexCoord;\n"
                + "void main() {\n"
                + "  gl_Position = uMatrix * aPosition;\n"
                + "  vTexCoord = aTexCoord;\n"
                + "}\n";
        // The VU texture is LUMINANCE_ALPHA, so V lands in .r and U in .a. Both are shifted by 0.5
        // to centre on zero before the BT.601 coefficients turn them into RGB; mid grey (y 0.5, u
        // and v 0.5) stays grey.
        fragmentShader = "precision mediump float;\n"
                + "varying vec2 vTexCoord;\n"
                + "uniform sampler2D yTexture;\n"
                + "uniform sampler2D uvTexture;\n"
                + "void main() {\n"
                + "  float y = texture2D(yTexture, vTexCoord).r;\n"
                + "  vec4 vu = texture2D(uvTexture, vTexCoord);\n"
                + "  float v = vu.r - 0.5;\n"
                + "  float u = vu.a - 0.5;\n"
                + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
                + "}\n";
    }
}
