// Stand-in for the scan controller's camera previewer (the camera is a device): no camera, no preview
// and no preview buffer.
package unnamed;

import android.hardware.Camera;

class CameraPreviewHost {
    boolean previewStarted;
    Camera camera;
    boolean callbackBufferEnabled;

    byte[] getPreviewBuffer() {
        return null;
    }
}
