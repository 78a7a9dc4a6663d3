/*
 * Creates an EGL display, config, surface and OpenGL ES 2 context and binds them to the calling
 * thread, exposing the GL handle and EGL objects as public fields. Callers may set channel sizes
 * and surface mode first, then call initEgl, which picks the first matching config and creates a
 * pbuffer, pixmap or window surface according to mode. destroy unbinds and frees these in reverse.
 */
package com.alibaba.triver.embed.camera.egl;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class EglHelper {

    /**
     * Surface kinds for createSurface; any value other than pixmap or window yields a pbuffer.
     */
    public static final int MODE_PBUFFER = 0x01;
    public static final int MODE_PIXMAP = 0x02;
    public static final int MODE_WINDOW = 0x03;

    private static final String TAG = "EGLHelper";
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private final int fixedAttrib = 0x3085;
    public GL10 gl;
    public EGL10 egl;
    public EGLDisplay display;
    public EGLSurface surface;
    public EGLConfig config;
    private int mode = MODE_PBUFFER;
    public EGLContext context;
    private final EGLContext noContext = EGL10.EGL_NO_CONTEXT;
    /**
     * Native surface object for pixmap or window mode, set by setSurface; pbuffers do not use it.
     */
    private Object obj;
    private int redSize = 8;
    private int greenSize = 8;
    private int blueSize = 8;
    private int alphaSize = 8;
    private int depthSize = 16;
    private int stencilSize = 4;

    public EglHelper() {
    }

    public void setChannelSizes(int r, int g, int b, int a, int depth, int stencil) {
        this.redSize = r;
        this.greenSize = g;
        this.blueSize = b;
        this.alphaSize = a;
        this.depthSize = depth;
        this.stencilSize = stencil;
    }

    /**
     * Only the first extra argument is kept; with none, obj keeps its earlier value.
     */
    public void setSurface(int mode, Object... surface) {
        this.mode = mode;
        if (surface != null && surface.length > 0) {
            obj = surface[0];
        }
    }

    /**
     * Calls eglChooseConfig twice, first without an array to count matches and then to fill one of
     * that size, and uses the first config. Returns ConfigErr when nothing matches or any step
     * throws.
     */
    public GlError initEgl(int surfaceWidth, int surfaceHeight) {
        try {
            // Pairs of EGL attribute ids and requested bit sizes, ended by EGL_NONE.
            int[] configSpec = new int[]{EGL10.EGL_RED_SIZE, this.redSize, EGL10.EGL_GREEN_SIZE, this.greenSize, EGL10.EGL_BLUE_SIZE, this.blueSize, EGL10.EGL_ALPHA_SIZE, this.alphaSize, EGL10.EGL_DEPTH_SIZE, this.depthSize, EGL10.EGL_RENDERABLE_TYPE, this.stencilSize, EGL10.EGL_NONE};
            this.egl = (EGL10) EGLContext.getEGL();
            this.display = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            this.egl.eglInitialize(this.display, version);
            int[] num = new int[1];
            this.egl.eglChooseConfig(this.display, configSpec, (EGLConfig[]) null, 0, num);
            if (num[0] == 0) {
                return GlError.ConfigErr;
            } else {
                EGLConfig[] eglConfigs = new EGLConfig[num[0]];
                this.egl.eglChooseConfig(this.display, configSpec, eglConfigs, num[0], num);
                this.config = eglConfigs[0];
                this.surface = this.createSurface(new int[]{EGL10.EGL_WIDTH, surfaceWidth, EGL10.EGL_HEIGHT, surfaceHeight, EGL10.EGL_NONE});
                // Requests a client version 2 context that shares with no other context.
                int[] attributes = new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
                this.context = this.egl.eglCreateContext(this.display, this.config, this.noContext, attributes);
                this.makeCurrent();
                return GlError.OK;
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "eglInit exception:", e);
            return GlError.ConfigErr;
        }
    }

    /**
     * eglMakeCurrent binds to the calling thread, so this must run on the thread that issues GL
     * calls.
     */
    public void makeCurrent() {
        this.egl.eglMakeCurrent(this.display, this.surface, this.surface, this.context);
        this.gl = (GL10) this.context.getGL();
    }

    /**
     * Unbinds the context before destroying surface and context, then terminates the display.
     */
    public void destroy() {
        this.egl.eglMakeCurrent(this.display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        this.egl.eglDestroySurface(this.display, this.surface);
        this.egl.eglDestroyContext(this.display, this.context);
        this.egl.eglTerminate(this.display);
    }

    private EGLSurface createSurface(int[] attribs) {
        switch (this.mode) {
            case MODE_PIXMAP:
                return this.egl.eglCreatePixmapSurface(this.display, this.config, this.obj, attribs);
            case MODE_WINDOW:
                return this.egl.eglCreateWindowSurface(this.display, this.config, this.obj, attribs);
            default:
                return this.egl.eglCreatePbufferSurface(this.display, this.config, attribs);
        }
    }
}
