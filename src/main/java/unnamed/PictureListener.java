/*
 * Picture callback that clears the controller's capture-in-progress flag and hands the image bytes
 * to the callback, if one is set. It then cancels autofocus and restarts the preview, which
 * Android stops after a picture is taken.
 */
package unnamed;

import android.hardware.Camera;

class PictureListener implements Camera.PictureCallback {
    final CameraController controller;
    final com.alibaba.triver.embed.camera.base.CameraController.PictureCallback callback;

    PictureListener(CameraController controller, com.alibaba.triver.embed.camera.base.CameraController.PictureCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        this.controller.isPictureCaptureInProgress.set(false);
        if (this.callback != null) {
            this.callback.onPictureTaken(data);
        }
        camera.cancelAutoFocus();
        this.controller.resumePreview();
    }
}
