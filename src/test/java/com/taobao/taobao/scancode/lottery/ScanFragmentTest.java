/*
 * Opens the lottery ScanFragment through the app's bundle route, hosts it in
 * FragmentContainerActivity, and feeds DATA_MATRIX pictures to its camera. openScanner must run
 * before show, because the camera is reached through the fragment's private cameraManager field,
 * and that is read only after the preview surface has been reported as created. The tests poll the
 * main looper until the tip images change or a browser intent is started. Then they check the
 * award and history page addresses.
 */
package com.taobao.taobao.scancode.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.cun.superb.R;
import com.alibaba.cun.superb.SignedIn;
import com.alibaba.cun.superb.activity.FragmentContainerActivity;
import com.google.zxing.BarcodeFormat;
import com.taobao.browser.BrowserActivity;
import com.taobao.cun.service.qrcode.QrCodeTestPictures;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import unnamed.BundlePlatform;
import unnamed.CunCameraManager;

/** The lottery scanner in the app's fragment host: lottery codes shown to its camera are paired. */
@RunWith(RobolectricTestRunner.class)
public class ScanFragmentTest {

    /**
     * Applies to every test in the class.
     */
    @Rule
    public SignedIn signedIn = new SignedIn();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the scanner by its route, with its camera showing. */
    private ScanFragment openScanner() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The route names the fragment class as a query parameter. Opening it only queues an
        // intent, which is then used to build the host activity.
        BundlePlatform.openBundle(app, "cun/fragment?fragmentClassName=" + ScanFragment.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        FragmentContainerActivity host = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        ScanFragment screen = (ScanFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment);
        SurfaceView preview = screen.getView().findViewById(unnamed.R.id.surface_view);
        // Robolectric's fake surface holder only records callbacks, so surfaceCreated is called on
        // each one by hand.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return screen;
    }

    private static void show(ScanFragment screen, String code) throws Exception {
        // cameraManager is private, so it is read by reflection; a rename of that field breaks
        // this helper.
        Field field = ScanFragment.class.getDeclaredField("cameraManager");
        field.setAccessible(true);
        Camera camera = ((CunCameraManager) field.get(screen)).getCamera();
        // Lottery codes are drawn as DATA_MATRIX, unlike the gateway's QR codes.
        QrCodeTestPictures.showToCamera(camera, code, BarcodeFormat.DATA_MATRIX);
    }

    @Test
    public void aLotteryCodeWithoutItsPartnerAsksForThePartner() throws Exception {
        ScanFragment screen = openScanner();
        View first = screen.getView().findViewById(unnamed.R.id.first_tips_image);
        View second = screen.getView().findViewById(unnamed.R.id.second_tips_image);
        // Only the first tip is expected before any code is shown.
        assertEquals(View.VISIBLE, first.getVisibility());

        show(screen, "1300012345678");
        // Waits up to 200 × 20 ms for the second tip; after one code, the screen must have swapped
        // the first tip for the second.
        for (int i = 0; i < 200 && second.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(View.GONE, first.getVisibility());
    }

    /** The first activity started since the last look, or null. */
    private Intent nextStarted() throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null after about 4 s with nothing started; the caller's getComponent() then
        // throws.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void anAwardCodeAndTheRecordButtonOpenTheBrowserOnTheirPages() throws Exception {
        ScanFragment screen = openScanner();
        show(screen, "1100012345678");
        Intent award = nextStarted();
        assertEquals(BrowserActivity.class.getName(), award.getComponent().getClassName());
        // The data string doubles as the failure message. The code must appear as agCodeNoA with &
        // on both sides, so it can be neither the first nor the last parameter.
        assertTrue(award.getDataString(), award.getDataString().startsWith(
                "https://market.m.shop.example/apps/market/lotteryscanaward/index.html?")
                && award.getDataString().contains("&agCodeNoA=1100012345678&"));

        screen.getView().findViewById(unnamed.R.id.btn_history).performClick();
        Intent history = nextStarted();
        assertEquals(BrowserActivity.class.getName(), history.getComponent().getClassName());
        // The record button also goes to the browser, on the page marked agPageType=history.
        assertTrue(history.getDataString(), history.getDataString().contains("agPageType=history"));
    }
}
