package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanner's camera. It keeps its open and preview state, and while it previews it hands each
 * frame it is fed (a picture from a file or the gallery) to its frame listener, the way the preview
 * callback hands on camera frames.
 */
public class CunCameraManager {

    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    private static final int MAX_ZOOM = 100;
    private static final List<CunCameraManager> OPEN = new ArrayList<CunCameraManager>();

    private final Context context;
    private FrameListener frameListener;
    private boolean previewing;
    private boolean torch;
    private int zoom;

    public CunCameraManager(Context context) {
        this.context = context;
    }

    /** Feeds one frame to every camera that previews; false when none does. */
    public static boolean feedFrame(Bitmap frame) {
        boolean taken = false;
        for (CunCameraManager camera : new ArrayList<CunCameraManager>(OPEN)) {
            if (camera.previewing && camera.frameListener != null) {
                camera.frameListener.onFrame(frame);
                taken = true;
            }
        }
        return taken;
    }

    /** Feeds the picture in the file as one frame. */
    public static boolean feedFrame(String imagePath) {
        Bitmap frame = BitmapFactory.decodeFile(imagePath);
        return frame != null && feedFrame(frame);
    }

    public void openDriver(SurfaceHolder holder) {
        if (!OPEN.contains(this)) {
            OPEN.add(this);
        }
    }

    public void closeDriver() {
        previewing = false;
        OPEN.remove(this);
    }

    public boolean isOpen() {
        return OPEN.contains(this);
    }

    public void setFrameListener(FrameListener listener) {
        frameListener = listener;
    }

    public void startPreview() {
        if (isOpen()) {
            previewing = true;
        }
    }

    public void stopPreview() {
        previewing = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /** It opens no device camera. */
    public Camera getCamera() {
        return null;
    }

    public Point getPreviewSize() {
        return previewing ? new Point(1280, 720) : null;
    }

    public int getMaxZoom() {
        return MAX_ZOOM;
    }

    public void setZoom(int zoom) {
        this.zoom = Math.max(0, Math.min(MAX_ZOOM, zoom));
    }

    public int getZoom() {
        return zoom;
    }

    public void requestAutoFocus() {
    }

    public void setTorch(boolean on) {
        torch = on;
    }

    public boolean isTorchOn() {
        return torch;
    }
}
