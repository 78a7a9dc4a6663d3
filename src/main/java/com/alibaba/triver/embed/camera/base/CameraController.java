package com.alibaba.triver.embed.camera.base;

import android.hardware.Camera;
import android.view.View;

import java.util.Set;

/**
 * The type Camera controller.
 */
public abstract class CameraController {

    /**
     * The interface Lifecycle callback.
     */
    public interface LifecycleCallback {
        /**
         * On opened.
         */
        void onOpened();

        /**
         * On closed.
         */
        void onClosed();
    }

    /**
     * The interface Picture callback.
     */
    public interface PictureCallback {
        /**
         * On picture taken.
         *
         * @param jpeg the jpeg
         */
        void onPictureTaken(byte[] jpeg);

        /**
         * On error.
         *
         * @param code   the code
         * @param errMsg the err msg
         */
        void onError(int code, String errMsg);
    }

    /**
     * The interface Frame callback.
     */
    public interface FrameCallback {

        /**
         * On frame.
         *
         * @param data   the data
         * @param width  the width
         * @param height the height
         * @param format the format
         * @param size   the size
         * @param facing the facing
         * @param center the center
         */
        void onFrame(byte[] data, int width, int height, int format, int size, int facing, boolean center);

    }

    /**
     * A frame callback that processes the frames further (the embed's frame listener).
     */
    public interface PreviewFrameListener extends FrameCallback {
    }

    /**
     * Both fields are fixed at construction and never null-checked here. preview supplies the view
     * that getView returns, so a subclass drives that preview rather than owning a view of its
     * own.
     */
    protected final LifecycleCallback lifecycleCallback;
    protected final PreviewImpl preview;

    /**
     * The frame callback.
     */
    public volatile FrameCallback frameCallback;

    /**
     * Instantiates a new Camera controller.
     *
     * @param callback the callback
     * @param preview  the preview
     */
    public CameraController(LifecycleCallback callback, PreviewImpl preview) {
        lifecycleCallback = callback;
        this.preview = preview;
    }

    /**
     * Gets view.
     *
     * @return the view
     */
    public View getView() {
        // Returns whatever the preview returns; the controller keeps no view reference itself.
        return preview.getView();
    }

    /**
     * Sets frame callback.
     *
     * @param frameCallback the frame callback
     */
    public void setFrameCallback(FrameCallback frameCallback) {
        // frameCallback is volatile, so a value set here, including null, is seen by other threads
        // without locking. Readers should copy it to a local before testing and calling it, since
        // it can change between the two.
        this.frameCallback = frameCallback;
    }

    /**
     * Stop.
     */
    public abstract void stop();

    /**
     * Sets facing.
     *
     * @param facing the facing
     */
    public abstract void setFacing(int facing);

    /**
     * Sets display orientation.
     *
     * @param displayOrientation the display orientation
     */
    public abstract void setDisplayOrientation(int displayOrientation);

    /**
     * Sets camera parameters.
     *
     * @param parameters the parameters
     */
    public abstract void setCameraParameters(Camera.Parameters parameters);

    /**
     * Sets picture callback.
     *
     * @param callback the callback
     */
    public abstract void setPictureCallback(PictureCallback callback);

    /**
     * Sets auto focus.
     *
     * @param autofocus the autofocus
     */
    public abstract void setAutoFocus(boolean autofocus);

    /**
     * Sets aspect ratio.
     *
     * @param ratio the ratio
     * @return the aspect ratio
     */
    public abstract boolean setAspectRatio(AspectRatio ratio);

    /**
     * Sets flash.
     *
     * @param flash the flash
     */
    public abstract void setFlash(int flash);

    /**
     * Gets flash.
     *
     * @return the flash
     */
    public abstract int getFlash();

    /**
     * Gets supported aspect ratios.
     *
     * @return the supported aspect ratios
     */
    public abstract Set<AspectRatio> getSupportedAspectRatios();

    /**
     * Gets aspect ratio.
     *
     * @return the aspect ratio
     */
    public abstract AspectRatio getAspectRatio();

    /**
     * Start boolean.
     *
     * @return the boolean
     */
    public abstract boolean start();

    /**
     * Is camera active boolean.
     *
     * @return the boolean
     */
    public abstract boolean isCameraActive();

    /**
     * Is preview active boolean.
     *
     * @return the boolean
     */
    public abstract boolean isPreviewActive();

    /**
     * Is capturing boolean.
     *
     * @return the boolean
     */
    public abstract boolean isCapturing();

    /**
     * Take picture.
     */
    public abstract void takePicture();

    /**
     * Lock focus.
     */
    public abstract void lockFocus();

    /**
     * Gets orientation.
     *
     * @return the orientation
     */
    public abstract int getOrientation();

    /**
     * Gets camera.
     *
     * @return the camera
     */
    public abstract Camera getCamera();

}
