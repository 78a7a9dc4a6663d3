// Stand-in for the camera library's preview frame callback (named unnamed.FrameCallback by its callers).
package unnamed;

import android.hardware.Camera;

public interface FrameCallback {
    void onFrame(byte[] frame, Camera camera, boolean flag);
}
