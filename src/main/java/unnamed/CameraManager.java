package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * The lottery scanner's camera: the scanner's camera (CunCameraManager) handing out one preview
 * frame at a time, with autofocus on request.
 */
public class CameraManager extends CunCameraManager {

    public CameraManager(Context context) {
        super(context);
    }

    public void openDriver(SurfaceHolder holder, boolean host, String pageName) {
        openDriver(holder);
    }

    public void setPreviewHolder(SurfaceHolder holder) {
        if (getCamera() != null && holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
            try {
                getCamera().setPreviewDisplay(holder);
            } catch (Exception e) {
                DebugLogger.logError(e, "preview display");
            }
        }
    }

    /** The next preview frame goes to the callback. */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (getCamera() != null) {
            getCamera().setOneShotPreviewCallback(callback);
        }
    }

    public void startAutoFocus() {
        requestAutoFocus();
    }

    public void cancelAutoFocus() {
        if (getCamera() != null) {
            getCamera().cancelAutoFocus();
        }
    }

    public Point getCameraResolution() {
        if (getCamera() == null) {
            return null;
        }
        Camera.Size size = getCamera().getParameters().getPreviewSize();
        return new Point(size.width, size.height);
    }
}
