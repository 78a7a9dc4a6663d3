package com.alibaba.triver.embed.camera.base;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * The type Preview impl.
 */
public abstract class PreviewImpl {

    /**
     * The interface Surface callback.
     */
    public interface SurfaceCallback {
        /**
         * On surface created.
         */
        void onSurfaceCreated();

        /**
         * On surface destroyed.
         */
        void onSurfaceDestroyed();
    }


    /**
     * This callback must be set before either dispatch method runs. The dispatchers call it
     * without a null check, so dispatching with no callback throws NullPointerException.
     */
    private SurfaceCallback surfaceCallback;

    /**
     * width and height (set through setSize) and the display size (set through setDisplaySize) are
     * stored separately. All four read 0 until their setter has been called.
     */
    private int width;

    private int height;

    private int displayWidth;

    private int displayHeight;

    /**
     * Sets surface callback.
     *
     * @param callback the callback
     */
    public void setSurfaceCallback(SurfaceCallback callback) {
        this.surfaceCallback = callback;
    }

    /**
     * Gets surface holder.
     *
     * @return the surface holder
     */
    public SurfaceHolder getSurfaceHolder() {
        // Returns null unless a subclass overrides it, so callers must handle a null holder.
        return null;
    }

    /**
     * Gets surface texture.
     *
     * @return the surface texture
     */
    public Object getSurfaceTexture() {
        // Returns null unless a subclass overrides it; the result is typed Object, so callers cast
        // it to the type they expect.
        return null;
    }

    /**
     * The object the camera draws its preview on (the texture of a TextureView preview).
     */
    public Object getSurfaceObject() {
        return null;
    }


    /**
     * Dispatch surface created.
     */
    public void dispatchSurfaceCreated() {
        surfaceCallback.onSurfaceCreated();
    }

    /**
     * Dispatch surface destroyed.
     */
    public void dispatchSurfaceDestroyed() {
        surfaceCallback.onSurfaceDestroyed();
    }

    /**
     * Gets surface.
     *
     * @return the surface
     */
    public abstract Surface getSurface();

    /**
     * Gets view.
     *
     * @return the view
     */
    public abstract View getView();

    /**
     * Gets output class.
     *
     * @return the output class
     */
    public abstract Class getOutputClass();

    /**
     * Sets display orientation.
     *
     * @param displayOrientation the display orientation
     */
    public abstract void setDisplayOrientation(int displayOrientation);

    /**
     * Is ready boolean.
     *
     * @return the boolean
     */
    public abstract boolean isReady();

    /**
     * On display size changed.
     *
     * @param width  the width
     * @param height the height
     */
    public void onDisplaySizeChanged(int width, int height) {
    }

    /**
     * Sets size.
     *
     * @param width  the width
     * @param height the height
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Gets width.
     *
     * @return the width
     */
    public int getWidth() {
        return width;
    }

    /**
     * Gets height.
     *
     * @return the height
     */
    public int getHeight() {
        return height;
    }


    /**
     * Sets display size.
     *
     * @param width  the width
     * @param height the height
     */
    public void setDisplaySize(int width, int height) {
        // This only stores the values; it does not call onDisplaySizeChanged.
        displayHeight = height;
        displayWidth = width;
    }

    /**
     * Gets display width.
     *
     * @return the display width
     */
    public int getDisplayWidth() {
        return displayWidth;
    }

    /**
     * Gets display height.
     *
     * @return the display height
     */
    public int getDisplayHeight() {
        return displayHeight;
    }
}
