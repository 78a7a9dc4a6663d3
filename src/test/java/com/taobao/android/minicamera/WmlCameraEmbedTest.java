/*
 * Builds a BrowserActivity on an H5 URL, grants the camera permission and registers one
 * back-facing camera in the shadow, then asks WVEVManager to create a "wmlCamera" embed on the
 * page's web view the way the kernel would. After the embed's view is sized, the test feeds a QR
 * preview frame to the opened camera. It then polls the web view's callback context for an
 * "embedviewevent" that carries the embed's bridge id, the scancode event type and the text
 * encoded in the frame.
 */
package com.taobao.android.minicamera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.taobao.windvane.embed.WVEVManager;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;

import com.alibaba.cun.superb.SignedIn;
import com.alibaba.triver.embed.camera.CameraEmbedTest;
import com.taobao.browser.BrowserActivity;
import com.uc.webview.export.extension.EmbedViewConfig;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.R;

/** The H5 container's "wmlCamera" embed, made as the web kernel makes an <embed> on a page. */
@RunWith(RobolectricTestRunner.class)
public class WmlCameraEmbedTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void theEmbedOpensTheCameraAndFiresAScancodeEventForAQrFrame() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        intent.putExtra("myBrowserUrl", "https://h5.example/scan.html");
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WVUCWebView webView = page.findViewById(R.id.BrowserWebView);
        // The permission and the camera info are set before the embed is created, since the
        // assertion below expects the embed to hold an opened camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);

        MiniAppEmbedCameraView embed = (MiniAppEmbedCameraView) WVEVManager.createEmbedView("scan1", "wmlCamera",
                webView, new EmbedViewConfig());
        assertNotNull(embed);
        View view = embed.getView();
        // Gives the view an exact 400 by 400 size and lays it out, as a page would, before the
        // camera is read.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        Camera camera = embed.tbMiniAppCamera.cameraManager.getCamera();
        assertNotNull("the granted permission opens the camera", camera);

        // The QR frame is built at the camera's own preview size, so it has the dimensions a real
        // preview callback would deliver.
        Camera.Size size = camera.getParameters().getPreviewSize();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(camera).invokePreviewCallback(CameraEmbedTest.qrFrame("cun-wml-7", size.width, size.height));
        String fired = null;
        // Polls up to 100 times at 50 ms. Each pass runs the main looper's work and rescans every
        // event sent so far; the last event that matches is kept.
        for (int i = 0; i < 100 && fired == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (String event : webView.getWVCallBackContext().events) {
                if (event.startsWith("embedviewevent ")) {
                    fired = event;
                }
            }
        }
        assertNotNull(fired);
        assertTrue(fired, fired.contains("\"bridgeId\":\"scan1\"") && fired.contains("\"eventType\":\"scancode\"")
                && fired.contains("cun-wml-7"));
        embed.onDestroy();
    }
}
