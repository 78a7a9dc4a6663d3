/*
 * Meant to be called in the order startCamera, stopCamera, release, which is how
 * BaseQrCodeActivity drives it from onResume, onPause and onDestroy. After release, startCamera
 * does nothing. Frames arrive in onFrame because startCamera registers this object as frame
 * listener. A code decoded from a frame or a picture first sets the view's processing flag and
 * then reaches onCodeScanned. With BaseQrCodeActivity as the view, that flag keeps isScanEnabled
 * false until it is cleared. Listeners are told of events in the order they were added.
 */
package com.taobao.cun.service.qrcode.internal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.taobao.cun.service.qrcode.DecodeCodeType;
import com.taobao.cun.service.qrcode.fragment.ManualInputDialogFragment;
import com.taobao.ma.decode.DecodeResult;
import com.taobao.ma.decode.MaDecode;

import java.util.ArrayList;
import java.util.List;

import unnamed.CunCameraManager;

/**
 * The camera and decoding of the scanner screen: opens the camera while the screen is shown,
 * decodes its frames for the chosen code types while scanning is not paused and the screen accepts
 * a result, decodes a picked picture, and offers manual input of a code.
 */
public class ScanHelper implements CunCameraManager.FrameListener {

    public interface ScanDecoderListener {
        void onCameraReady();

        void onPreviewStopped();

        void onPreviewStarted();

        void onScanCancelled();

        void onDecodeReset();
    }

    /** Set once the camera is given back; the torch can no longer be switched. */
    public boolean released;

    private final Activity activity;
    private final ScanView scanView;
    /**
     * addDecoderListener filters out nulls and duplicates. There is no removal, so listeners stay
     * for the helper's lifetime.
     */
    private final List<ScanDecoderListener> listeners = new ArrayList<ScanDecoderListener>();
    private CunCameraManager cameraManager;
    private DecodeCodeType decodeType = DecodeCodeType.DECODE_ALL__CODE;
    /**
     * Set by pauseScan and cleared by resumeScan. The camera preview is not affected.
     */
    private boolean paused;
    /**
     * True only while MaDecode runs on a frame or a picked picture.
     */
    private boolean busy;

    public ScanHelper(Activity activity, ScanView scanView) {
        this.activity = activity;
        this.scanView = scanView;
    }

    public void addDecoderListener(ScanDecoderListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setDecodeType(DecodeCodeType decodeType) {
        this.decodeType = decodeType;
        // Each listener hears onDecodeReset even when the type has not changed.
        for (ScanDecoderListener listener : listeners) {
            listener.onDecodeReset();
        }
    }

    public void startCamera() {
        // Once released, the helper cannot be restarted. Only a new ScanHelper opens the camera
        // again.
        if (released) {
            return;
        }
        if (cameraManager == null) {
            cameraManager = new CunCameraManager(activity);
        }
        cameraManager.openDriver(null);
        cameraManager.setFrameListener(this);
        cameraManager.startPreview();
        for (ScanDecoderListener listener : listeners) {
            // Each listener gets onCameraReady and then onPreviewStarted before the next listener
            // is called.
            listener.onCameraReady();
            listener.onPreviewStarted();
        }
    }

    public void stopCamera() {
        // Before the first startCamera there is nothing to stop, and no listener is told.
        if (cameraManager == null) {
            return;
        }
        // Only the preview stops. The driver stays open until release.
        cameraManager.stopPreview();
        for (ScanDecoderListener listener : listeners) {
            listener.onPreviewStopped();
        }
    }

    public void release() {
        // The flag is set even when no camera manager was ever created.
        released = true;
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
    }

    public CunCameraManager getCameraManager() {
        return cameraManager;
    }

    public void pauseScan() {
        paused = true;
    }

    public void resumeScan() {
        paused = false;
    }

    public boolean isBusy() {
        return busy;
    }

    /** A picked picture is still being decoded. */
    public boolean isImageHandled() {
        // Returns the same flag as isBusy. That flag is also set while a camera frame is being
        // decoded.
        return busy;
    }

    public void setTorch(boolean on) {
        // Throws only if startCamera never created the manager. After stopCamera or release the
        // manager still exists, so no exception is raised.
        if (cameraManager == null) {
            throw new IllegalStateException("camera not open");
        }
        cameraManager.setTorch(on);
    }

    public void showManualInput() {
        // No guard against repeats: every call builds and shows a new dialog.
        ManualInputDialogFragment dialog = ManualInputDialogFragment.getInstance("");
        dialog.setOnInputDialogListener(new ManualInputDialogFragment.OnInputDialogListener() {
            @Override
            public void onInputConfirmed(ManualInputDialogFragment inputDialog, String input) {
                // typed codes have no code type: the result says it came from input
                scanView.onCodeScanned(input, null);
            }

            @Override
            public void onInputCancelled(ManualInputDialogFragment inputDialog) {
                // Clearing processing lets camera frames decode again when BaseQrCodeActivity is
                // the view. Then each listener hears onScanCancelled.
                scanView.setProcessScan(false);
                for (ScanDecoderListener listener : listeners) {
                    listener.onScanCancelled();
                }
            }
        });
        dialog.showAtTopOnScreen(activity.getFragmentManager());
    }

    /** Decodes the picture in the file for every code type. */
    public void decodeImage(String path) {
        // decodeFile gives null for a path it cannot read as a picture. That case and a picture
        // without a code both end in the toast.
        Bitmap picture = BitmapFactory.decodeFile(path);
        busy = true;
        // Both code types are searched, whatever decodeType is.
        DecodeResult result = picture == null ? null
                : MaDecode.codeDecodePictureWithQr(picture, MaDecode.TYPE_QR | MaDecode.TYPE_BAR);
        busy = false;
        if (result == null) {
            Toast.makeText(activity, "未识别到二维码/条形码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Processing is set before the hand-off, so with BaseQrCodeActivity as the view, frames
        // arriving meanwhile fail isScanEnabled.
        scanView.setProcessScan(true);
        scanView.onCodeScanned(result.strCode, result.type);
    }

    @Override
    public void onFrame(Bitmap frame) {
        // A frame is decoded only if scanning isn't paused, no decode is running and the view
        // accepts results.
        if (paused || busy || !scanView.isScanEnabled()) {
            return;
        }
        // busy brackets the decode, so onFrame skips any frame that arrives while a decode is
        // running.
        busy = true;
        // Uses ScanController.typeMask, so decodeType maps to decoder masks the same way in both
        // classes.
        DecodeResult result = MaDecode.codeDecodePictureWithQr(frame, ScanController.typeMask(decodeType));
        busy = false;
        // An undecoded frame is dropped silently, and no listener is told.
        if (result == null) {
            return;
        }
        scanView.setProcessScan(true);
        scanView.onCodeScanned(result.strCode, result.type);
    }
}
