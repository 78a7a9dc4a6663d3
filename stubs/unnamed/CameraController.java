// Stand-in for the Camera1 controller that the camera callbacks name unnamed.CameraController (the camera
// is a device): it holds the camera state they read; it opens no camera, so it takes no picture and sets
// up no preview.
package unnamed;

import android.hardware.Camera;

import com.alibaba.triver.embed.camera.base.CameraController.PictureCallback;

import java.util.concurrent.atomic.AtomicBoolean;

class CameraController {
    Camera camera;
    final AtomicBoolean isPictureCaptureInProgress = new AtomicBoolean();

    void takePictureInternal(PictureCallback callback) {
    }

    void setUpPreview() {
    }

    void adjustCameraParameters() {
    }

    void resumePreview() {
    }
}
