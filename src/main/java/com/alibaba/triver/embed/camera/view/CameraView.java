/*
 * Holds at most one open Camera. start opens the camera matching the facing, reads its parameters,
 * applies the flash and installs the preview callback; startPreview binds it to the texture only
 * once both the camera and the preview surface exist, and both start and the surface callback call
 * it, so whichever comes second starts the preview. stop detaches the callback and releases the
 * camera, and setFacing reopens an open one. The parameters object is shared by start, the frame
 * callback, applyFlash and setCameraParameters.
 */
package com.alibaba.triver.embed.camera.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.widget.FrameLayout;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.embed.camera.base.AspectRatio;
import com.alibaba.triver.embed.camera.base.CameraConstants;
import com.alibaba.triver.embed.camera.base.CameraController;
import com.alibaba.triver.embed.camera.base.PreviewImpl;

/**
 * The camera embeds' view: the device camera (android.hardware.Camera) shown on a TextureViewPreview.
 * Preview frames go to the frame callback as (data, width, height, format, orientation, facing,
 * mirrored); a picture goes to the picture callback as JPEG bytes.
 */
public class CameraView extends FrameLayout {
    private static final String TAG = "CameraView";

    private final TextureViewPreview preview;
    private Camera camera;
    private int facing = CameraConstants.FACING_BACK;
    private int flash = CameraConstants.FLASH_AUTO;
    private AspectRatio aspectRatio = CameraConstants.DEFAULT_ASPECT_RATIO;
    private Camera.Parameters parameters;
    /**
     * Set from the caller's thread and read in the preview callback; volatile makes a new or
     * cleared callback visible there.
     */
    private volatile CameraController.FrameCallback frameCallback;

    public CameraView(Context context) {
        super(context);
        preview = new TextureViewPreview(context, this);
        preview.setSurfaceCallback(new PreviewImpl.SurfaceCallback() {
            @Override
            public void onSurfaceCreated() {
                // Covers a start that ran before the texture was ready: startPreview returned
                // early then and does its work now.
                startPreview();
            }

            @Override
            public void onSurfaceDestroyed() {
            }
        });
    }

    /** Opens the camera of the current facing and starts its preview; false when it can't be opened. */
    public boolean start() {
        // Already open: no second open, and the current camera keeps its settings.
        if (camera != null) {
            return true;
        }
        try {
            // Camera.open throws RuntimeException when the camera is in use or unavailable; the
            // catch turns that into a false return.
            camera = Camera.open(cameraId());
        } catch (RuntimeException e) {
            RVLogger.e(TAG, "open camera failed", e);
            camera = null;
        }
        if (camera == null) {
            return false;
        }
        // Fetched once per open; applyFlash writes back through this same object, and
        // setCameraParameters can replace it.
        parameters = camera.getParameters();
        applyFlash();
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                // Read into a local once so a concurrent setOnFrameCallback(null) cannot clear it
                // between the check and the call.
                CameraController.FrameCallback callback = frameCallback;
                if (callback != null && parameters != null) {
                    // Size and format come from the cached parameters object, orientation is
                    // looked up anew for each frame, and mirrored is true only for the front
                    // facing.
                    Camera.Size size = parameters.getPreviewSize();
                    callback.onFrame(data, size.width, size.height, parameters.getPreviewFormat(), orientation(),
                            facing, facing == CameraConstants.FACING_FRONT);
                }
            }
        });
        startPreview();
        return true;
    }

    public void stop() {
        if (camera == null) {
            return;
        }
        // The callback goes before release so the released camera hands no more frames to the
        // frame callback.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public boolean isCameraOpened() {
        return camera != null;
    }

    public boolean isPreviewReady() {
        return preview.isReady();
    }

    public Camera getRealCamera() {
        return camera;
    }

    public void startPreview() {
        if (camera == null || !preview.isReady()) {
            return;
        }
        try {
            camera.setPreviewTexture(preview.getSurfaceTexture());
            camera.startPreview();
        } catch (Exception e) {
            RVLogger.e(TAG, "start preview failed", e);
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** Switching the facing of an open camera reopens it. */
    public void setFacing(int facing) {
        if (this.facing == facing) {
            return;
        }
        this.facing = facing;
        // A closed camera only records the facing, and the next start opens the matching one.
        if (camera != null) {
            stop();
            start();
        }
    }

    public int getFacing() {
        return facing;
    }

    public void setFlash(int flash) {
        this.flash = flash;
        // Takes effect at once on an open camera; otherwise start applies it after opening.
        applyFlash();
    }

    public int getFlash() {
        return flash;
    }

    public void setAspectRatio(AspectRatio ratio) {
        aspectRatio = ratio;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Only replaces the object used by the frame callback and applyFlash; nothing here pushes it
     * to the camera.
     */
    public void setCameraParameters(Camera.Parameters parameters) {
        this.parameters = parameters;
    }

    public void setOnFrameCallback(CameraController.FrameCallback callback) {
        frameCallback = callback;
    }

    /** The embed's takePhoto hands its callback here and waits for it: the picture is taken at once. */
    public void setPictureCallback(CameraController.PictureCallback callback) {
        takePicture(callback);
    }

    public void takePicture(final CameraController.PictureCallback callback) {
        if (camera == null) {
            // A closed camera is reported through the callback instead of by throwing.
            callback.onError(CameraConstants.ERROR_CAMERA_OPEN, "camera is not open");
            return;
        }
        try {
            // Only the JPEG callback is given, shutter and raw being null, so data arrives as JPEG
            // bytes.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    callback.onPictureTaken(data);
                    // The camera stops its preview after taking a picture, so it is restarted
                    // here.
                    startPreview();
                }
            });
        } catch (RuntimeException e) {
            callback.onError(CameraConstants.ERROR_TAKE_PICTURE, e.getMessage());
        }
    }

    private int cameraId() {
        // Returns the first camera whose facing matches, e.g. 1 on a device with 0 back and 1
        // front when front is wanted, and falls back to id 0 when none match.
        int wanted = facing == CameraConstants.FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return 0;
    }

    private int orientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Sensor orientation in degrees (0, 90, 180 or 270) of the camera cameraId picks for the
        // current facing.
        Camera.getCameraInfo(cameraId(), info);
        return info.orientation;
    }

    private void applyFlash() {
        // Skipped with no camera, no parameters, or a device that lists no flash modes, for which
        // getSupportedFlashModes returns null.
        if (camera == null || parameters == null || parameters.getSupportedFlashModes() == null) {
            return;
        }
        // FLASH_ON maps to on, FLASH_AUTO to auto, and any other value to off.
        String mode = flash == CameraConstants.FLASH_ON ? Camera.Parameters.FLASH_MODE_ON
                : flash == CameraConstants.FLASH_AUTO ? Camera.Parameters.FLASH_MODE_AUTO
                : Camera.Parameters.FLASH_MODE_OFF;
        // An unsupported mode is ignored, so the camera keeps its previous flash mode.
        if (parameters.getSupportedFlashModes().contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
