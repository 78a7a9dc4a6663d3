package com.alibaba.cun.profile.idcardcamera.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alibaba.cun.profile.idcardcamera.cropper.OnCropListener;

import unnamed.CunCameraManager;

/**
 * The camera's live picture: the camera opens with the surface and previews on it; a photo is the
 * camera's picture (or, when the camera hands back no picture it can decode, its last preview
 * frame).
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private byte[] lastFrame;
    private boolean taking;
    private final FocusNotifier focusNotifier = new FocusNotifier(new CameraPreviewListener(this));

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the camera fails to open, camera stays null and the surface shows no picture.
        camera = IdCardCameraManager.open();
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.setPreviewCallback(this);
                camera.startPreview();
            } catch (Exception e) {
                // When preview setup fails, the camera is released so it is not left held.
                camera.release();
                camera = null;
            }
        }
        // The notifier starts even with no camera, because focus() ignores a null camera.
        focusNotifier.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The notifier is stopped before release, so no focus call reaches a released camera.
        focusNotifier.stop();
        // Resetting the flag here means a photo still pending at teardown cannot block the next
        // surface.
        taking = false;
        if (camera != null) {
            // The callback is cleared before stopPreview and release, so no frame arrives
            // afterwards.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Only the latest frame is kept; each new frame replaces it.
        lastFrame = data;
    }

    public void focus() {
        if (camera != null) {
            try {
                camera.autoFocus(null);
            } catch (Exception e) {
                // a camera that can't focus keeps its picture
            }
        }
    }

    /** Takes the photo; the listener gets it, or null when the camera is not open. */
    public void takePhoto(final OnCropListener listener) {
        if (camera == null) {
            listener.onCropped(null);
            return;
        }
        // A second tap while a photo is being taken is dropped, and its listener is never called.
        if (taking) {
            return;
        }
        taking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                taking = false;
                Bitmap photo = data == null || data.length == 0 ? null
                    : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (photo == null && lastFrame != null) {
                    // The fallback frame is read at the camera's preview size, the size at which
                    // it was captured.
                    Camera.Size size = taken.getParameters().getPreviewSize();
                    photo = CunCameraManager.luminance(lastFrame, size.width, size.height);
                }
                listener.onCropped(photo);
            }
        });
    }
}
