package com.taobao.cun.service.qrcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.taobao.cun.service.qrcode.internal.ScanHelper;
import com.taobao.cun.service.qrcode.internal.ScanView;

/**
 * Base of the scanner screens: shows the screen's layout and runs its camera through a ScanHelper
 * while the screen is in front. processScan is set while a result is being handled; frames are
 * decoded only when it is clear.
 */
public abstract class BaseQrCodeActivity extends Activity implements ScanView, ScanHelper.ScanDecoderListener {

    /** Request code of the gallery pick. */
    public static final int REQUEST_PICK_IMAGE = 100;

    protected ScanHelper scanHelper;
    protected boolean processScan;

    /**
     * Read in onCreate. It must name a layout before the helper is built.
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Built once per screen. The lifecycle methods below use it without a null check.
        scanHelper = new ScanHelper(this, this);
    }

    /**
     * The camera runs only while the screen is in front. It opens here, and its preview stops in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        scanHelper.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scanHelper.stopCamera();
    }

    /**
     * After release the helper ignores startCamera, so the camera stays closed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        scanHelper.release();
    }

    @Override
    public void setProcessScan(boolean processScan) {
        this.processScan = processScan;
    }

    /**
     * Frames are decoded only while no result is being handled.
     */
    @Override
    public boolean isScanEnabled() {
        return !processScan;
    }

    /**
     * The pick comes back in onActivityResult with REQUEST_PICK_IMAGE.
     */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }
}
