package unnamed;

import android.graphics.Point;

/**
 * A scan screen as its decoding sees it: the camera's preview and frames, and the success cues.
 */
public interface ScanController {
    boolean playLockAnim(MaResult maResult);

    boolean playScanSuccessSound();

    boolean invokeCameraPreviewMethod();

    boolean restartPreviewMode();

    boolean restartPreviewModeAndRequestOneFrame();

    boolean requestCameraFrame();

    boolean stopCameraFrame();

    boolean isFrontCamera();

    Point getPreviewSize();
}
