package com.taobao.taobao.scancode.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.cun.superb.R;
import com.alibaba.cun.superb.SignedIn;
import com.alibaba.cun.superb.activity.FragmentContainerActivity;
import com.google.zxing.BarcodeFormat;
import com.taobao.cun.service.qrcode.QrCodeTestPictures;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import unnamed.CunCameraManager;

/** The lottery scanner in the app's fragment host: lottery codes shown to its camera are paired. */
@RunWith(RobolectricTestRunner.class)
public class ScanFragmentTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void aLotteryCodeWithoutItsPartnerAsksForThePartner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, FragmentContainerActivity.class)
                .putExtra("fragmentClassName", ScanFragment.class.getName());
        FragmentContainerActivity host = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        ScanFragment screen = (ScanFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment);
        View view = screen.getView();
        SurfaceView preview = view.findViewById(unnamed.R.id.surface_view);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        View first = view.findViewById(unnamed.R.id.first_tips_image);
        View second = view.findViewById(unnamed.R.id.second_tips_image);
        assertEquals(View.VISIBLE, first.getVisibility());

        Field field = ScanFragment.class.getDeclaredField("cameraManager");
        field.setAccessible(true);
        Camera camera = ((CunCameraManager) field.get(screen)).getCamera();
        QrCodeTestPictures.showToCamera(camera, "1300012345678", BarcodeFormat.DATA_MATRIX);
        for (int i = 0; i < 200 && second.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(View.GONE, first.getVisibility());
    }
}
