/*
 * Preview-frame callback that forwards each frame only while the controller has a frame listener
 * set. With the bytes it passes the preview format and size, the sensor orientation read fresh for
 * the current camera id, the display orientation, and whether that id equals 1.
 */
package unnamed;

import android.hardware.Camera;

class PreviewFrameListener implements Camera.PreviewCallback {
    final CameraController controller;

    PreviewFrameListener(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (this.controller.previewFrameListener != null) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(this.controller.cameraId, cameraInfo);
            this.controller.previewFrameListener.a(data, this.controller.cameraParameters.getPreviewFormat(), this.controller.cameraParameters.getPreviewSize().width, this.controller.cameraParameters.getPreviewSize().height, cameraInfo.orientation, this.controller.displayOrientation, this.controller.cameraId == 1);
        }
    }
}
