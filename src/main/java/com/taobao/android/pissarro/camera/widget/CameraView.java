/*
 * Wraps android.hardware.Camera around a SurfaceView child. start picks the first camera whose
 * facing matches mFacing, opens it, applies the flash setting and previews on the surface; stop
 * ends the preview and releases the camera. setFacing reopens an open camera. A camera error or a
 * failed reopen stops the camera and tells the exception handler. takePicture allows one capture
 * at a time through mTaking and hands every registered Callback the raw data and, when the data
 * decodes, the bitmap.
 */
package com.taobao.android.pissarro.camera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.taobao.android.pissarro.camera.base.CameraStateHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The device camera's preview on a surface: start opens the camera of the chosen facing (0 back, 1 front),
 * stop releases it; takePicture hands the JPEG and its bitmap to the callbacks. Flash 0 is off, 1 on, 3 auto.
 */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView mSurfaceView;
    private final List<Callback> mCallbacks = new ArrayList<>();
    private CameraStateHolder.CameraStateCallback mExceptionHandler;
    private Camera mCamera;
    private int mFacing;
    private int mFlash;
    /**
     * True from takePicture until the picture arrives or stop runs; a second takePicture in
     * between is ignored.
     */
    private boolean mTaking;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    public void setExceptionHandler(CameraStateHolder.CameraStateCallback handler) {
        mExceptionHandler = handler;
    }

    /** Opens the camera of the current facing and starts its preview; throws when there is none or it is denied. */
    public void start() throws Exception {
        // Calling start on an open camera does nothing, so a second call is harmless.
        if (mCamera != null) {
            return;
        }
        // mFacing is compared with Camera.CameraInfo.facing; a result of -1 means no camera has
        // that facing.
        int id = findCamera(mFacing);
        if (id < 0) {
            throw new IllegalStateException("no camera facing " + mFacing);
        }
        mCamera = Camera.open(id);
        mCamera.setErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int error, Camera camera) {
                // The camera is released before the handler is told, so the handler finds the view
                // already stopped.
                stop();
                if (mExceptionHandler != null) {
                    mExceptionHandler.onCameraClosed();
                }
            }
        });
        applyFlash();
        // If the surface does not exist yet, surfaceCreated attaches it again once it does.
        mCamera.setPreviewDisplay(mSurfaceView.getHolder());
        mCamera.startPreview();
    }

    public void stop() {
        // Cleared here so takePicture works after a restart even if the last picture never
        // arrived.
        mTaking = false;
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public int getFacing() {
        return mFacing;
    }

    /** Switches to the camera of that facing, reopening it when it is open. */
    public void setFacing(int facing) {
        // Asking for the current facing does nothing and does not reopen the camera.
        if (mFacing == facing) {
            return;
        }
        mFacing = facing;
        // With the camera closed, only the facing is recorded, and the next start uses it.
        if (mCamera != null) {
            stop();
            try {
                start();
            } catch (Exception e) {
                e.printStackTrace();
                // Called again in case start opened the camera before it failed, so the camera is
                // released.
                stop();
                if (mExceptionHandler != null) {
                    mExceptionHandler.onCameraClosed();
                }
            }
        }
    }

    public void setFlash(int flash) {
        mFlash = flash;
        applyFlash();
    }

    public void takePicture() {
        // With no camera, or with a capture in progress, the call is dropped silently.
        if (mCamera == null || mTaking) {
            return;
        }
        mTaking = true;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                mTaking = false;
                // The preview stops after a capture, so it is restarted before the callbacks run.
                camera.startPreview();
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                // Iterates over a copy, so a callback may add or remove callbacks without a
                // ConcurrentModificationException.
                for (Callback callback : new ArrayList<>(mCallbacks)) {
                    callback.onPictureData(CameraView.this, data);
                    // Every callback gets onPictureData, even when decoding failed; onPictureTaken
                    // is called only when there is a bitmap.
                    if (bitmap != null) {
                        callback.onPictureTaken(CameraView.this, bitmap);
                    }
                }
            }
        });
    }

    private void applyFlash() {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        // Only 1 and 3 map to on and auto; any other value, 2 included, selects off. For example,
        // setFlash(2) asks for FLASH_MODE_OFF.
        String mode = mFlash == 1 ? Camera.Parameters.FLASH_MODE_ON
                : mFlash == 3 ? Camera.Parameters.FLASH_MODE_AUTO : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        // When the mode is unsupported, or the camera reports no flash modes (a null list), the
        // parameters are left unchanged.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first match wins: with two cameras of the same facing, the lower id is opened.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches the preview to a surface created after start; before start there is no camera
        // to attach.
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** What the camera tells its screen. */
    public abstract static class Callback {

        public void onPictureTaken(CameraView cameraView, Bitmap bitmap) {
        }

        public void onPictureData(CameraView cameraView, byte[] data) {
        }
    }
}
