/*
 * Autofocus callback that, once the camera reports that focusing finished, asks the controller to
 * take the picture with the stored callback, whether or not focusing succeeded.
 */
package unnamed;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
    final CameraController controller;
    final com.alibaba.triver.embed.camera.base.CameraController.PictureCallback callback;

    AutoFocusListener(CameraController controller, com.alibaba.triver.embed.camera.base.CameraController.PictureCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        this.controller.takePictureInternal(this.callback);
    }
}
