// Stand-in for the Camera1 controller that the camera callbacks name unnamed.CameraController (the camera
// is a device): it opens the back camera through android.hardware.Camera, shows its preview on a surface in
// the container it is given, and hands each preview frame to its frame callback; it takes no picture.
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.alibaba.triver.embed.camera.base.CameraController.PictureCallback;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CameraController {
    Camera camera;
    final AtomicBoolean isPictureCaptureInProgress = new AtomicBoolean();
    private final Context context;
    private FrameLayout previewContainer;
    private SurfaceView surface;
    private FrameCallback frameCallback;
    private CameraHelper.PictureCallback pictureCallback;
    private boolean flashOn;

    public CameraController(Context context) {
        this.context = context;
    }

    public void setPreviewContainer(FrameLayout container) {
        this.previewContainer = container;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setFrameCallback(FrameCallback callback) {
        this.frameCallback = callback;
    }

    public void setPictureCallback(CameraHelper.PictureCallback callback) {
        this.pictureCallback = callback;
    }

    /** Opens the first back camera; fails when the device has none. */
    public void openCamera() {
        if (camera != null) {
            return;
        }
        camera = Camera.open();
        if (camera == null) {
            throw new IllegalStateException("no back camera");
        }
        if (previewContainer != null && surface == null) {
            surface = new SurfaceView(context);
            surface.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    try {
                        if (camera != null) {
                            camera.setPreviewDisplay(holder);
                        }
                    } catch (IOException ignored) {
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });
            previewContainer.addView(surface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /** Starts the preview; each frame goes to the frame callback. */
    public void startPreview() {
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera frameCamera) {
                if (frameCallback != null) {
                    frameCallback.onFrame(data, frameCamera, true);
                }
            }
        });
        camera.startPreview();
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public void setFlashOn(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        flashOn = on;
    }

    public void pause() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void resume() {
        if (camera != null) {
            startPreview();
        }
    }

    public void destroy() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    void takePictureInternal(PictureCallback callback) {
    }

    void setUpPreview() {
    }

    void adjustCameraParameters() {
    }

    void resumePreview() {
    }
}
