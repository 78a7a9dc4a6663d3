/*
 * Owns one native rendering context from the grender library and ties it to an Android
 * GLSurfaceView through a ContextRenderer. The constructor builds the renderer and queues creation
 * of the native handle on the render thread, so nativeContext reads 0 until that task has run.
 * When a view is attached, render mode changes, redraw requests and cache purges go through it.
 * destroyContext tears down in a fixed order: purge, detach the view and callback, release the
 * renderer, free the native handle, then clear the Java-side cache. The static native methods work
 * on raw long handles for sources, targets and filters, each created from the context handle.
 */
package com.taobao.android.kaleido;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;

import unnamed.ContextRenderer;
import unnamed.RenderLog;
import unnamed.RenderCache;
import unnamed.RenderCallback;

public class GRenderContext {

    public static final int NoRotation = 0;
    public static final int RotateLeft = 1;
    public static final int RotateRight = 2;
    public static final int FlipVertical = 3;
    public static final int FlipHorizontal = 4;
    public static final int RotateRightFlipVertical = 5;
    public static final int RotateRightFlipHorizontal = 6;
    public static final int Rotate180 = 7;

    static {
        // Runs once when the class initialises, before any native method below can be called.
        System.loadLibrary("grender");
    }

    private static final String logTag = "GRenderContext";

    private RenderCache cache;
    private ContextRenderer renderer = null;
    private GLSurfaceView surfaceView = null;
    /**
     * Kept so that a view attached later gets the same mode; it is reset to RENDERMODE_WHEN_DIRTY
     * when the view is detached.
     */
    private int renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY;
    /**
     * Native context handle, where 0 means none. It is volatile because the render thread writes
     * it and caller threads read it.
     */
    private volatile long nativeContext = 0;

    public GRenderContext() {
        cache = new RenderCache();
        initContext();
    }

    public RenderCache getCache() {
        return cache;
    }

    public boolean hasRenderer() {
        return renderer != null;
    }

    private void initContext() {
        // Prevents a second native context from being created while one exists.
        if (nativeContext != 0) {
            return;
        }

        renderer = new ContextRenderer(this);

        // the native context must be created on the GL thread
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                nativeContext = nativeContextInit();
            }
        });
    }

    public void destroyContext() {
        // Returns early if the native context was never created or was already destroyed,
        // including a destroy that arrives before the init task has run.
        if (nativeContext == 0) {
            return;
        }

        if (!hasRenderer()) {
            return;
        }

        // Purges while the view is still attached, so the purge is queued. The queued task
        // rechecks the handle, so it does nothing if it runs after the handle below has been
        // zeroed.
        purgeCache();

        setSurfaceView(null);
        // Must come before renderer is nulled, because setRenderCallback dereferences renderer.
        setRenderCallback(null);

        renderer.release();
        renderer = null;

        // Destroyed on the calling thread, whereas creation goes through the render thread.
        nativeContextDestroy(nativeContext);
        nativeContext = 0;

        cache.clear();
    }

    public long getNativeContext() {
        return nativeContext;
    }

    public void setRenderCallback(RenderCallback callback) {
        // Only valid before destroyContext; renderer is null afterwards.
        renderer.setRenderCallback(callback);
    }

    public void setSurfaceView(GLSurfaceView view) {
        surfaceView = view;

        if (surfaceView != null) {
            // Requests GLES 2.0 with 8 bits per RGBA channel, a 16-bit depth buffer and no
            // stencil, matching the RGBA_8888 format set on the holder.
            surfaceView.setEGLContextClientVersion(2);
            surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            surfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
            // GLSurfaceView accepts setRenderer only once per view, so a given view can be
            // attached at most once.
            surfaceView.setRenderer(renderer);
            surfaceView.setRenderMode(renderMode);
            // Keeps the EGL context, and the native state built on it, across onPause where the
            // device allows it.
            surfaceView.setPreserveEGLContextOnPause(true);

            // Draws a first frame immediately; in RENDERMODE_WHEN_DIRTY nothing draws until a
            // frame is asked for.
            surfaceView.requestRender();
        } else {
            renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY;
        }
    }

    public void setRenderMode(int mode) {
        renderMode = mode;

        if (surfaceView != null) {
            surfaceView.setRenderMode(renderMode);
        }
    }

    public GLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void requestRender() {
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    public void purgeCache() {
        if (surfaceView != null) {
            // With a view attached, the purge is queued on the render thread and a frame is then
            // requested, because in RENDERMODE_WHEN_DIRTY the view otherwise stays idle.
            runOnRenderThread(new Runnable() {
                @Override
                public void run() {
                    // Rechecked inside the task because destroyContext may zero the handle before
                    // the task runs.
                    if (nativeContext == 0) {
                        return;
                    }

                    RenderLog.info(logTag, "purge in render thread");
                    nativeContextPurge(nativeContext);
                }
            });
            surfaceView.requestRender();
        } else {
            // Without a view, the purge runs directly on the calling thread.
            if (nativeContext == 0) {
                return;
            }

            RenderLog.info(logTag, "purge in other thread");
            nativeContextPurge(nativeContext);
        }
    }

    public ContextRenderer getRenderer() { return renderer; }
    /**
     * Each of these delegates dereferences renderer, so they must be called before destroyContext.
     */
    public boolean isRendererRunning() { return renderer.isRunning(); }
    public void runOnDraw(Runnable runnable) { renderer.runOnDraw(runnable); }
    public boolean isRendererPaused() { return renderer.isPaused(); }
    public void runOnRenderThread(Runnable runnable) { renderer.runOnRenderThread(runnable); }
    public boolean isRendererIdle() { return renderer.isIdle(); }
    public void runOnDrawEnd(Runnable runnable) { renderer.runOnDrawEnd(runnable); }

    /**
     * Context lifecycle: Init returns the handle that Destroy and Purge take back.
     */
    public static native long nativeContextInit();
    public static native void nativeContextDestroy(long context);
    public static native void nativeContextPurge(long context);

    public static native void nativeYUVtoRBGA(byte[] yuv, int width, int height, ByteBuffer out);

    /**
     * Camera and image sources are created from the context handle and fed frames or bitmaps
     * through their setters; Destroy and Finalize take the source handle.
     */
    public static native long nativeSourceCameraNew(long context);
    public static native void nativeSourceCameraFinalize(long source);
    public static native void nativeSourceCameraDestroy(long source);
    public static native void nativeSourceCameraSetFrame(long source, int width, int height, ByteBuffer buffer, int pixelFormat);

    public static native long nativeSourceImageNew(long context);
    public static native void nativeSourceImageFinalize(long source);
    public static native void nativeSourceImageDestroy(long source);
    public static native void nativeSourceImageSetImage(long source, Bitmap image);

    public static native int nativeSourceGetRotatedFramebuferWidth(long source);
    public static native int nativeSourceGetRotatedFramebuferHeight(long source);
    /**
     * Links a source handle to a target handle with an int rotation mode; Remove variants detach
     * one target or all of them.
     */
    public static native long nativeSourceAddTarget(long source, long target, int rotationMode, boolean flipOnNotRotation);
    public static native boolean nativeSourceRemoveTarget(long source, long target, boolean destroy);
    public static native boolean nativeSourceRemoveAllTargets(long source);
    public static native boolean nativeSourceProceed(long source, boolean callTargets);
    public static native byte[] nativeSourceCaptureAProcessedFrameData(long source, long context, int width, int height);

    public static native long nativeTargetViewNew(long context);
    public static native void nativeTargetViewFinalize(long target);
    public static native void nativeTargetViewSetFillMode(long target, int mode);
    public static native void nativeTargetViewOnSizeChanged(long target, int width, int height);

    /**
     * Filters are created by string id on a context, then configured through typed setters
     * addressed by a property path string.
     */
    public static native long nativeFilterCreate(long context, String id);
    public static native void nativeFilterFinalize(long filter);
    public static native void nativeFilterDestroy(long filter);

    public static native void nativeFilterSetPropertyInt(long filter, String propertyPath, int value);
    public static native void nativeFilterSetPropertyFloat(long filter, String propertyPath, float value);
    public static native void nativeFilterSetPropertyString(long filter, String propertyPath, String value);
}
