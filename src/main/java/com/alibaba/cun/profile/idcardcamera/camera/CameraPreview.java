package com.alibaba.cun.profile.idcardcamera.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The camera's live picture. A photo is a frame of the preview's size (the frame given with
 * {@link #feedFrame} when there is one).
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static Bitmap fedFrame;

    private Camera camera;
    private final FocusNotifier focusNotifier = new FocusNotifier(new CameraPreviewListener(this));

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /** The picture the camera sees next. */
    public static void feedFrame(Bitmap frame) {
        fedFrame = frame;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera = CameraManager2.open();
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                camera = null;
            }
        }
        focusNotifier.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        focusNotifier.stop();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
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

    /** The photo: the fed frame, else a blank frame of the preview's size. */
    public Bitmap takePhoto() {
        if (fedFrame != null) {
            return fedFrame;
        }
        Bitmap frame = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        return frame;
    }
}
