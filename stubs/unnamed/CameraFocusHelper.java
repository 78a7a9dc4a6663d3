// Stand-in for the scan service's camera focus helper (the camera is a device): it prefers no
// continuous-video focus and sets no focus or metering areas.
package unnamed;

import android.hardware.Camera;

class CameraFocusHelper {
    static boolean isContinuousVideoPreferred() {
        return false;
    }

    static void setFocusArea(Camera.Parameters params) {
    }

    static void setMetering(Camera.Parameters params) {
    }
}
