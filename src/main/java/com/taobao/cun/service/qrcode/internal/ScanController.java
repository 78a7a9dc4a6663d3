/*
 * Keeps its camera state in public fields. hasSurface follows the surface callbacks, and
 * previewVisible decides whether surfaceCreated opens the camera straight away. Frames reach
 * onFrame once initCamera has made this the camera manager's frame listener. paused,
 * inputDialogShowing and the view's isScanEnabled can each stop a frame from being decoded. Every
 * listener call is guarded, so the listener may be null.
 */
package com.taobao.cun.service.qrcode.internal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.cun.service.qrcode.DecodeCodeType;
import com.taobao.cun.service.qrcode.fragment.ManualInputDialogFragment;
import com.taobao.cun.util.CunLogger;
import com.taobao.ma.decode.DecodeResult;
import com.taobao.ma.decode.MaDecode;

import unnamed.CunCameraManager;

/**
 * Runs the camera of a scan view: puts a preview surface into the view's container, opens the camera
 * once the layout is ready and the camera permission is granted, decodes the preview frames for the
 * chosen code types, and hands each code to the scan view while it accepts results.
 */
public class ScanController implements SurfaceHolder.Callback, CunCameraManager.FrameListener {

    /**
     * Every call site checks for a null listener first, so a controller may be built without one.
     */
    public interface ScanDecoderListener {
        void onCameraOpened();

        void onScanStart();

        void onScanStop();

        void onScanFail();

        void onSurfaceChanged();
    }

    public final ScanView scanView;
    public final Activity activity;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public CunCameraManager cameraManager;
    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    public boolean hasSurface;
    /**
     * Must already be true when the surface is created for surfaceCreated to open the camera and
     * start the preview. Otherwise the surface is only recorded.
     */
    public boolean previewVisible;
    /**
     * Set by openManualInput. While true it blocks a second dialog and makes onFrame drop frames.
     */
    public boolean inputDialogShowing;

    private final ScanDecoderListener listener;
    private DecodeCodeType decodeType = DecodeCodeType.DECODE_ALL__CODE;
    /**
     * Only gates onFrame. The camera preview keeps running while paused.
     */
    private boolean paused;

    /**
     * @param container the view whose layout gets the preview surface
     * @param landscape callers pass false; the preview follows the activity's orientation
     */
    public ScanController(ScanView scanView, Activity activity, View container, boolean landscape,
                          ScanDecoderListener listener) {
        this.scanView = scanView;
        this.activity = activity;
        this.listener = listener;
        surfaceView = new SurfaceView(activity);
        // Index 0 puts the surface first in the container's child order, so the container's other
        // children draw over the preview. A container that is not a ViewGroup gets no surface.
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(surfaceView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        surfaceView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    public void init(Activity activity) {
        // Creates the manager only once. Later calls keep the existing one and ignore the passed
        // activity.
        if (cameraManager == null) {
            cameraManager = new CunCameraManager(activity);
        }
    }

    public void initCamera(SurfaceHolder holder) {
        // init ensures cameraManager is non-null before openDriver gets the holder. Registering
        // this object as frame listener is how frames reach onFrame.
        init(activity);
        cameraManager.openDriver(holder);
        cameraManager.setFrameListener(this);
        if (listener != null) {
            listener.onCameraOpened();
        }
    }

    public CunCameraManager getCameraManager() {
        return cameraManager;
    }

    public void setDecodeType(DecodeCodeType decodeType) {
        this.decodeType = decodeType;
    }

    public void startScan() {
        // Clearing paused here means startScan also undoes pauseScan. The preview starts only if
        // the camera is already open, but onScanStart is sent either way.
        paused = false;
        if (cameraManager != null && cameraManager.isOpen()) {
            cameraManager.startPreview();
        }
        if (listener != null) {
            listener.onScanStart();
        }
    }

    public void stopScan() {
        // paused is left unchanged. onScanStop is sent even when no camera manager exists.
        if (cameraManager != null) {
            cameraManager.stopPreview();
        }
        if (listener != null) {
            listener.onScanStop();
        }
    }

    public void pauseScan() {
        paused = true;
    }

    public void resumeScan() {
        paused = false;
    }

    public void release() {
        // The manager is kept after closing, so a later initCamera reopens the same instance
        // instead of creating one.
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
    }

    public void openManualInput() {
        if (inputDialogShowing) {
            return;
        }
        ManualInputDialogFragment dialog = ManualInputDialogFragment.getInstance("");
        dialog.setOnInputDialogListener(new ManualInputListener(this));
        // The flag is set before the dialog is shown, so a repeated call returns early. The view's
        // processing state is cleared at the same time.
        inputDialogShowing = true;
        scanView.setProcessScan(false);
        dialog.showAtTopOnScreen(activity.getFragmentManager());
    }

    @Override
    public void onFrame(Bitmap frame) {
        // Any of these three conditions drops the frame with no decode and no fail callback.
        if (paused || inputDialogShowing || !scanView.isScanEnabled()) {
            return;
        }
        DecodeResult result = MaDecode.codeDecodePictureWithQr(frame, typeMask(decodeType));
        // A frame without a code calls onScanFail, once per undecoded frame.
        if (result == null) {
            if (listener != null) {
                listener.onScanFail();
            }
            return;
        }
        // No processing state is set here, so whether later frames decode depends on the view's
        // isScanEnabled.
        scanView.onCodeScanned(result.strCode, result.type);
    }

    /** The decoder's type mask: 512 QR codes, 255 bar codes. */
    public static int typeMask(DecodeCodeType type) {
        // Any type other than the two single ones, null and DECODE_ALL__CODE included, gets both
        // masks OR-ed together. For example, DECODE_BAR__CODE yields TYPE_BAR alone, and
        // DECODE_ALL__CODE yields TYPE_QR | TYPE_BAR.
        if (type == DecodeCodeType.DECODE_QR_CODE) {
            return MaDecode.TYPE_QR;
        }
        if (type == DecodeCodeType.DECODE_BAR__CODE) {
            return MaDecode.TYPE_BAR;
        }
        return MaDecode.TYPE_QR | MaDecode.TYPE_BAR;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // With previewVisible false the camera stays closed here, even though a surface now
        // exists.
        if (previewVisible) {
            initCamera(holder);
            // initCamera has just run, so cameraManager is non-null at this point.
            cameraManager.startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CunLogger.debug("CunWeexScanView", "surfaceChanged");
        if (listener != null) {
            listener.onSurfaceChanged();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes. The camera and its preview are left as they are.
        hasSurface = false;
    }
}
