package com.taobao.android.pissarro.camera.base;

/**
 * The camera's state as its view reports it to the screen that holds it.
 */
public final class CameraStateHolder {

    /**
     * This type only holds the callback type and is never instantiated.
     */
    private CameraStateHolder() {
    }

    /** Told when the device closes the camera under the screen (an error or another app took it). */
    public interface CameraStateCallback {
        void onCameraClosed();
    }
}
