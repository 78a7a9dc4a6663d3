// Stand-in for the scan SDK's capture screen: it hosts the app's scan fragment (the
// ScanFragmentContract class named by the activity's "scan.fragment" meta-data in the manifest),
// hands it the SDK's camera manager, shows the camera preview behind it and passes it every preview
// frame, key press and window focus change. It has no tab bar of its own.
package com.taobao.taobao.scan;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.taobao.taobao.scan.camera.CameraManager;

import unnamed.ScanFragmentContract;

public class ScanHostActivity extends FragmentActivity {
    private final CameraManager cameraManager = new CameraManager();
    private ScanFragmentContract contract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        SurfaceView preview = new SurfaceView(this);
        root.addView(preview);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.widget_frame);
        root.addView(container);
        setContentView(root);
        cameraManager.setPreviewDisplay(preview.getHolder());
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            String fragmentClass = info.metaData.getString("scan.fragment");
            contract = (ScanFragmentContract) Class.forName(fragmentClass).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no scan fragment for " + getComponentName(), e);
        }
        contract.setCameraManager(cameraManager);
        cameraManager.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                contract.onPreviewFrame(data, camera);
            }
        });
        Fragment fragment = contract.getFragment();
        getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager.openCamera();
    }

    @Override
    protected void onPause() {
        cameraManager.releaseCamera();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return contract.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        contract.onWindowFocusChanged(hasFocus);
    }
}
