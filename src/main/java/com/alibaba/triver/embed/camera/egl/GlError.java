package com.alibaba.triver.embed.camera.egl;

/**
 * The outcome of EglHelper.initEgl.
 */
public enum GlError {
    OK,
    /**
     * Callers check for OK; ConfigErr is the one failure value.
     */
    ConfigErr
}
