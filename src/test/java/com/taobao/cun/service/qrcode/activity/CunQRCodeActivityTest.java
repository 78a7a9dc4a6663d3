/*
 * Opens the scanner screen through its route from a plain page and builds the activity from the
 * started intent. Each test then feeds it input as a user would: a code in front of the camera, a
 * typed code, scan-gun key presses, a picked gallery picture, or taps on the torch button. Setup
 * grants the camera permission and adds a route interceptor that records every route request, so
 * the tests can see what a scanned link opens. The route's query decides the outcome. With
 * fetchCode=true the code comes back as the activity result; otherwise it is opened, shown in a
 * dialog or taken by a registered filter.
 */
package com.taobao.cun.service.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.cun.bundle.qrcode.QrCodeScanner;
import com.taobao.cun.bundle.qrcode.ScanResultFilter;
import com.taobao.cun.service.qrcode.QrCodeTestPictures;
import com.taobao.cun.service.qrcode.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.BundlePlatform;
import com.google.zxing.BarcodeFormat;
import android.hardware.Camera;
import unnamed.RouteInterceptor;
import unnamed.RouteRequest;
import unnamed.RuntimeConfig;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/** The scanner screen, opened by its route as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class CunQRCodeActivityTest {

    /** The code in front of the screen's camera, through the camera shadow's preview callback. */
    private static void showToCamera(CunQRCodeActivity screen, String text) {
        // Reads the screen's camera through its scan helper and passes it, with the text and the
        // QR format, to the test picture helper.
        QrCodeTestPictures.showToCamera(screen.scanHelper.getCameraManager().getCamera(), text, BarcodeFormat.QR_CODE);
    }


    @Rule
    public SignedIn signedIn = new SignedIn();

    /**
     * Route requests the interceptor saw, in order; tests clear it after opening the screen so the
     * opening route is not counted.
     */
    private final List<RouteRequest> routes = new ArrayList<RouteRequest>();

    @Before
    public void cameraAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The interceptor returns each request unchanged, so routing carries on as normal while
        // each request is recorded.
        BundlePlatform.addLifecycleListener(new RouteInterceptor() {
            @Override
            public int getOrder() {
                return ORDER_MIDDLE;
            }

            @Override
            public RouteRequest intercept(RouteRequest rr) {
                routes.add(rr);
                return rr;
            }
        });
    }

    /** Opens the route from a page and builds the screen the route started. */
    private CunQRCodeActivity open(String route) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // openBundle's work is posted, so the looper is idled before the started intent is read.
        BundlePlatform.openBundle(page, route);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        // Confirms the route led to the scanner activity before the test builds it.
        assertEquals(CunQRCodeActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CunQRCodeActivity> controller = Robolectric.buildActivity(CunQRCodeActivity.class, started);
        // setup runs the activity through create, start and resume before the test feeds it any
        // input.
        return controller.setup().get();
    }

    @Test
    public void scanRouteWithFetchCodeHandsTheQrTextBack() {
        CunQRCodeActivity screen = open("cunsuperb://home/scancode?fetchCode=true&type=512");

        // No looper idle follows, so the result is expected to be set as soon as the frame is
        // delivered.
        showToCamera(screen, "SN-2024-0001");

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("SN-2024-0001", result.getStringExtra("code"));
        // With fetchCode, the result carries the code plus three compat extras for its original
        // type, basic type and source; a camera scan of a QR code gives "QR", "qrcode" and "scan".
        assertEquals("QR", result.getStringExtra("original-type-compat"));
        assertEquals("qrcode", result.getStringExtra("basic-type-compat"));
        assertEquals("scan", result.getStringExtra("source-type-compat"));
        screen.finish();
    }

    @Test
    public void scannedLinkOpensItsRouteMarkedFromQrcode() {
        CunQRCodeActivity screen = open("cunsuperb://qrcode/main");
        // Drops the route that opened the screen, so routes.get(0) is the one the scanned link
        // opens.
        routes.clear();

        showToCamera(screen, "cunsuperb://home/tab?index=2");
        shadowOf(Looper.getMainLooper()).idle();

        // The scanned link's path and query reach the router, with from=qrcode added alongside
        // index=2.
        assertEquals("home/tab", routes.get(0).path);
        assertEquals("qrcode", routes.get(0).params.get("from"));
        assertEquals("2", routes.get(0).params.get("index"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void scannedPlainTextIsShownWithCopy() {
        // Without fetchCode, scanned plain text that is not a link is expected in a dialog that
        // offers a copy button.
        CunQRCodeActivity screen = open("cunsuperb://home/scancode?type=767");

        showToCamera(screen, "hello village");

        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(com.taobao.cun.ui.R.id.dialog_content);
        assertEquals("hello village", content.getText().toString());
        // The right button's label is checked with contains, so extra text around the copy label
        // still passes.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(com.taobao.cun.ui.R.id.dialog_right_button))
                .getText().toString().contains(screen.getString(R.string.qr_dialog_copy)));
        screen.finish();
    }

    @Test
    public void theConfiguredBannerShowsOnTheScanScreen() throws Exception {
        // the config centre's value for the scan page's banner (the stand-in keeps only the shipped file)
        java.lang.reflect.Field field = com.taobao.orange.q.class.getDeclaredField("groups");
        // setAccessible lets the test write into the private groups map. The banner JSON, with one
        // image and one target, goes under the scanCodeBanner key before the screen is opened,
        // because visibility is checked right after opening.
        field.setAccessible(true);
        ((java.util.Map<String, java.util.Map<String, String>>) field.get(com.taobao.orange.q.a())).get("cunsuperb_config")
                .put("scanCodeBanner", "{\"imageUrls\":[\"http://img.example/b.png\"],\"targets\":[\"cunsuperb://home/tab\"]}");
        CunQRCodeActivity screen = open("cunsuperb://home/scancode?type=512");

        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.scan_scroll_banner).getVisibility());
        screen.finish();
    }

    @Test
    public void typedCodeIsHandedBackAsInput() {
        CunQRCodeActivity screen = open("cunsuperb://home/scancode?fetchCode=true&type=255");
        // The manual input button opens a dialog, and the looper runs so that dialog is the latest
        // one.
        screen.findViewById(R.id.activity_scancode_manualinput).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_manualinput_input)).setText("YT123456789");
        input.findViewById(R.id.dialog_manualinput_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A typed code comes back with source "input" and basic type "allcode", where a camera QR
        // scan gives "scan" and "qrcode".
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("YT123456789", result.getStringExtra("code"));
        assertEquals("input", result.getStringExtra("source-type-compat"));
        assertEquals("allcode", result.getStringExtra("basic-type-compat"));
    }

    @Test
    public void scanGunCodeIsShownAsBarcode() {
        CunQRCodeActivity screen = open("cunsuperb://home/scancode?type=255");
        // Scan-gun input arrives as key down and up pairs ending with ENTER; the letters are sent
        // without shift, so Y, T, 4, 2 give "yt42".
        for (int key : new int[]{KeyEvent.KEYCODE_Y, KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_ENTER}) {
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The toast shows the lowercase code after a fixed prefix.
        assertEquals("条形码内容：yt42", ShadowToast.getTextOfLatestToast());
        screen.finish();
    }

    @Test
    public void codeTakenByARegisteredFilterOpensNothing() {
        final List<String> taken = new ArrayList<String>();
        // The filter records every code it is offered and accepts only those starting with "{", so
        // the JSON coupon below is taken.
        BundlePlatform.getService(QrCodeScanner.class).registerCallback(new ScanResultFilter() {
            @Override
            public boolean accept(String content) {
                taken.add(content);
                return content.startsWith("{");
            }
        });
        CunQRCodeActivity screen = open("cunsuperb://home/scancode?type=512");
        routes.clear();

        showToCamera(screen, "{\"coupon\":{\"id\":\"x\"}}");
        shadowOf(Looper.getMainLooper()).idle();

        // The filter is offered the code exactly once, and taking it means no route is opened, yet
        // the screen still finishes.
        assertEquals(1, taken.size());
        assertTrue(routes.isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void torchButtonSwitchesTheCameraTorch() {
        CunQRCodeActivity screen = open("cunsuperb://home/scancode?type=512");
        // the device's camera has a torch
        Camera camera = screen.scanHelper.getCameraManager().getCamera();
        // The shadow's parameters list torch and off as supported, so the button has a torch mode
        // to switch to.
        shadowOf(camera.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH,
                Camera.Parameters.FLASH_MODE_OFF);
        screen.findViewById(R.id.qrcode_scan_light).performClick();
        // Each click toggles the mode: the first sets torch, the second sets it back to off.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        screen.findViewById(R.id.qrcode_scan_light).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        screen.finish();
    }

    @Test
    public void pickedGalleryPictureIsDecoded() throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        // A QR picture of "GALLERY-77" is written as a PNG to the cache folder, so the media
        // provider below can point to a real file.
        QrCodeTestPictures.qr("GALLERY-77").compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        final String path = file.getAbsolutePath();
        // the gallery's media store, answering the picked picture's file
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new android.content.ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
                cursor.addRow(new Object[]{path});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, android.content.ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        CunQRCodeActivity screen = open("cunsuperb://home/scancode?fetchCode=true&type=512");
        screen.findViewById(R.id.qrcode_scan_img).performClick();
        // Tapping the gallery button starts a pick for a result, and the test takes that request
        // so it can answer it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The result carries a media content URI, which the screen resolves through the provider
        // to the file and decodes.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        assertEquals("GALLERY-77", shadowOf(screen).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void pickedPictureTheGalleryNoLongerHasLeavesTheScreenOpen() {
        CunQRCodeActivity screen = open("cunsuperb://home/scancode?fetchCode=true&type=512");
        Uri picked = Uri.parse("content://media/external/images/media/8");
        // the gallery's media store no longer has the picked picture
        org.robolectric.fakes.RoboCursor noRows = new org.robolectric.fakes.RoboCursor();
        noRows.setColumnNames(java.util.Arrays.asList(android.provider.MediaStore.Images.Media.DATA));
        noRows.setResults(new Object[0][]);
        shadowOf(screen.getContentResolver()).setCursor(picked, noRows);
        screen.findViewById(R.id.qrcode_scan_img).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;

        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        // With no row to read, no code is found and the screen stays open.
        assertFalse(screen.isFinishing());
        screen.finish();
    }
}
