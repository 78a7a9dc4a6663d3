// Stand-in for the camera library's helper (named unnamed.CameraHelper by its callers): its picture callback type.
package unnamed;

import android.hardware.Camera;

public class CameraHelper {
    public interface PictureCallback {
        void onPictureTaken(byte[] bytes, Camera camera, boolean success);
    }
}
