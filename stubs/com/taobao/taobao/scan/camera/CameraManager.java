// Stand-in for the scan SDK's camera manager (the camera is a device): it opens the back camera
// through android.hardware.Camera, shows its preview in the host's surface and hands each preview
// frame to the host's callback; torch and zoom go to the camera's parameters.
package com.taobao.taobao.scan.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

public class CameraManager {
    private Camera camera;
    private CameraThread.CameraCallback cameraCallback;
    private Camera.PreviewCallback previewCallback;
    private SurfaceHolder holder;

    public void setCameraCallback(CameraThread.CameraCallback callback) {
        this.cameraCallback = callback;
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        this.previewCallback = callback;
    }

    public void setPreviewDisplay(SurfaceHolder holder) {
        this.holder = holder;
        if (camera != null && holder != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (Exception e) {
                // the preview shows once the surface is there
            }
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            if (cameraCallback != null) {
                cameraCallback.onCameraError();
            }
            return;
        }
        setPreviewDisplay(holder);
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (cameraCallback != null) {
            cameraCallback.onCameraOpened(size == null ? 0 : size.width, size == null ? 0 : size.height);
        }
    }

    public void releaseCamera() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        if (cameraCallback != null) {
            cameraCallback.onCameraReleased();
        }
    }

    public void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /** Zoom as a part (0..1) of the camera's largest zoom. */
    public void setZoom(float value) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            parameters.setZoom(Math.round(Math.max(0f, Math.min(1f, value)) * parameters.getMaxZoom()));
            camera.setParameters(parameters);
        }
    }
}
