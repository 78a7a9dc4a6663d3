/*
 * Runs the scanner's camera for one screen. openDriver opens the default camera once, sizes its
 * preview by screen area and attaches the preview surface. startPreview then registers this object
 * as the preview callback, so each frame reaches onPreviewFrame, which turns the frame's luminance
 * into a grey bitmap for the frame listener. closeDriver stops the preview before it releases the
 * camera. The zoom, torch and focus calls use the live camera parameters, and they do nothing
 * while no camera is open.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.taobao.cun.util.CunLogger;

import java.util.List;

/**
 * The scanner's camera: opens the back camera with a preview size near the screen's, and while it
 * previews hands each preview frame (its luminance, as a grey picture) to its frame listener.
 */
public class CunCameraManager implements Camera.PreviewCallback {

    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    private static final String TAG = "CunCameraManager";

    private final Context context;
    private Camera camera;
    private Point previewSize;
    private FrameListener frameListener;
    private boolean previewing;
    private boolean torch;

    public CunCameraManager(Context context) {
        this.context = context;
    }

    /**
     * The camera is opened and configured only on the first call, or after closeDriver. A later
     * call only attaches the given surface again. If the open fails, the method returns with the
     * camera still null, and isOpen then reports false.
     */
    public void openDriver(SurfaceHolder holder) {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                CunLogger.logStackTrace(e);
                camera = null;
            }
            // Camera.open() returns null when the device has no back-facing camera, so this check
            // catches that case as well as the caught exception.
            if (camera == null) {
                return;
            }
            configure();
        }
        if (holder != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
            }
        }
    }

    /** The supported preview size nearest the screen's area, and the focus and scene for codes (CameraSetter). */
    private void configure() {
        Camera.Parameters parameters = camera.getParameters();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Each area is a long so that the width and height products cannot overflow int.
        long screenArea = (long) metrics.widthPixels * metrics.heightPixels;
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Only the area is compared, so orientation plays no part, and the strict
                // less-than keeps the earlier size on a tie. For a 1080x1920 screen (2,073,600),
                // 1920x1080 differs by 0 and 1280x720 differs by 1,152,000, so 1920x1080 wins.
                if (best == null || Math.abs((long) size.width * size.height - screenArea)
                    < Math.abs((long) best.width * best.height - screenArea)) {
                    best = size;
                }
            }
        }
        // With no size found, previewSize stays null and onPreviewFrame drops every frame.
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            previewSize = new Point(best.width, best.height);
        }
        // previewSize is already recorded at this point. A rejected parameter set is only logged,
        // so opening the camera still succeeds.
        try {
            camera.setParameters(parameters);
            new CameraSetter(context).apply(camera);
        } catch (RuntimeException e) {
            CunLogger.logStackTrace(e);
        }
    }

    public void closeDriver() {
        // The preview callback is cleared before release, so no frame arrives for a released
        // camera.
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public boolean isOpen() {
        return camera != null;
    }

    public void setFrameListener(FrameListener listener) {
        frameListener = listener;
    }

    /**
     * The previewing flag keeps a second call from registering the callback or starting the
     * preview twice.
     */
    public void startPreview() {
        if (camera != null && !previewing) {
            camera.setPreviewCallback(this);
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        // The flag is cleared even when no camera is open, so previewing never outlives the
        // camera.
        previewing = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public Camera getCamera() {
        return camera;
    }

    public Point getPreviewSize() {
        // Callers get null whenever no preview runs, even when a size was configured.
        return previewing ? previewSize : null;
    }

    public int getMaxZoom() {
        if (camera == null) {
            return 0;
        }
        Camera.Parameters parameters = camera.getParameters();
        return parameters.isZoomSupported() ? parameters.getMaxZoom() : 0;
    }

    public void setZoom(int zoom) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            // The request is clamped into 0 to max. With a max of 30, 45 becomes 30 and -5 becomes
            // 0.
            parameters.setZoom(Math.max(0, Math.min(parameters.getMaxZoom(), zoom)));
            camera.setParameters(parameters);
        }
    }

    public int getZoom() {
        return camera == null ? 0 : camera.getParameters().getZoom();
    }

    public void requestAutoFocus() {
        if (camera != null && previewing) {
            try {
                // The focus is requested with no callback, so its outcome is not reported. A
                // failure is only logged.
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                CunLogger.logStackTrace(e);
            }
        }
    }

    public void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // An unsupported mode changes neither the camera nor the torch flag.
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            torch = on;
        }
    }

    /**
     * This is the last mode that was applied, not a value read back from the camera.
     */
    public boolean isTorchOn() {
        return torch;
    }

    /** A preview frame (NV21): its luminance plane becomes a grey picture for the listener. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped unless a preview runs, a listener is set and the preview size is
        // known.
        if (!previewing || frameListener == null || previewSize == null || data == null) {
            return;
        }
        frameListener.onFrame(luminance(data, previewSize.x, previewSize.y));
    }

    public static Bitmap luminance(byte[] nv21, int width, int height) {
        // An NV21 frame starts with width*height luminance bytes, one per pixel, before the chroma
        // data. Taking count as the smaller of the two lengths keeps a short buffer from
        // overrunning, and pixels it does not reach stay 0.
        int[] pixels = new int[width * height];
        int count = Math.min(pixels.length, nv21.length);
        for (int i = 0; i < count; i++) {
            int y = nv21[i] & 0xff;
            // Full alpha, with the luminance copied into red, green and blue. A luminance byte of
            // 0x80 becomes 0xff808080.
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
