/*
 * Renders the "cunscanview" Weex component inside a plain activity and drives it as a page would.
 * Attributes go in through createComponent and updateProperties, and exported methods such as
 * resumeScan, pauseScan, closeScan, updateHeight and hideTextInput are called directly. Before
 * scanning, the test calls surfaceCreated on every callback of the view's fake surface holder
 * itself. The scan tests then show a CODE_128 barcode and read what the instance records: a fired
 * component event when didScanFinish was added, a global event otherwise, and nothing when
 * scanning is paused or closed.
 */
package com.taobao.cun.service.qrcode.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;

import com.taobao.cun.service.qrcode.QrCodeTestPictures;
import com.taobao.cun.service.qrcode.view.CunNativeScanView;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;


/** The "cunscanview" component as a Weex page uses it: attributes, exported methods, scan event. */
@RunWith(RobolectricTestRunner.class)
public class CunWeexScanViewTest {

    /** The qrcode bundle registers its component through the Weex bundle's service at the app's start. */
    @Test
    public void appStartRegistersTheScanComponentWithWeex() {
        // The component is registered under both spellings of its name, each mapped to the same
        // class.
        assertEquals(CunWeexScanView.class, WXSDKEngine.getComponentClass("cunscanview"));
        assertEquals(CunWeexScanView.class, WXSDKEngine.getComponentClass("CunScanView"));
    }

    private CunWeexScanView render(Map<String, Object> props) {
        // The camera permission is granted before the component is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance instance = new WXSDKInstance(activity);
        WXComponent created = instance.createComponent("cunscanview", props);
        assertTrue(created instanceof CunWeexScanView);
        CunWeexScanView component = (CunWeexScanView) created;
        // The host view becomes the activity's content, so it is attached and laid out once the
        // looper runs.
        activity.setContentView(component.getHostView());
        shadowOf(Looper.getMainLooper()).idle();
        return component;
    }

    private static void showToCamera(CunWeexScanView component, String text) {
        Camera camera = component.getHostView().scanDecoder.cameraManager.getCamera();
        // CODE_128 is a linear barcode format, unlike the QR code the scanner screen tests use.
        QrCodeTestPictures.showToCamera(camera, text, BarcodeFormat.CODE_128);
    }

    private static void surfaceReady(CunNativeScanView view) {
        SurfaceHolder holder = view.scanDecoder.surfaceView.getHolder();
        // Every callback registered on the fake holder is told surfaceCreated with the view's
        // holder.
        for (SurfaceHolder.Callback callback : shadowOf(view.scanDecoder.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    @Test
    public void openedScanViewFiresScanEventWithTheBarcodeInFrame() {
        CunWeexScanView component = render(Collections.<String, Object>singletonMap("openScan", "true"));
        component.addEvent("didScanFinish");
        surfaceReady(component.getHostView());
        component.resumeScan();

        showToCamera(component, "YT9988776655");

        // firedEvents and globalEvents are lists on the instance recording what the component
        // sent; entry 0 is the first one.
        Map<String, Object> event = component.getInstance().firedEvents.get(0);
        assertEquals("didScanFinish", event.get("type"));
        assertEquals(component.getRef(), event.get("ref"));
        // The event carries the component's ref and a params map whose "code" key holds the
        // scanned text.
        assertEquals("YT9988776655", ((Map) event.get("params")).get("code"));
        component.getInstance().onActivityDestroy();
    }

    @Test
    public void withoutEventListenerTheCodeGoesToThePageAsGlobalEvent() {
        CunWeexScanView component = render(Collections.<String, Object>singletonMap("openScan", "true"));
        surfaceReady(component.getHostView());
        component.resumeScan();

        showToCamera(component, "YT42");

        // No didScanFinish listener was added, so the same type and params go out as a global
        // event instead.
        Map<String, Object> event = component.getInstance().globalEvents.get(0);
        assertEquals("didScanFinish", event.get("type"));
        assertEquals("YT42", ((Map) event.get("params")).get("code"));
        component.getInstance().onActivityDestroy();
    }

    @Test
    public void closedScanViewTakesNoFrames() {
        CunWeexScanView component = render(Collections.<String, Object>singletonMap("openScan", "true"));
        component.addEvent("didScanFinish");
        surfaceReady(component.getHostView());
        component.resumeScan();
        // The camera is read before closeScan so the frame can still be shown to it after closing.
        Camera camera = component.getHostView().scanDecoder.cameraManager.getCamera();
        component.closeScan("true");

        QrCodeTestPictures.showToCamera(camera, "YT1", BarcodeFormat.CODE_128);

        assertEquals(0, component.getInstance().firedEvents.size());
        component.getInstance().onActivityDestroy();
    }

    @Test
    public void pausedScanViewTakesNoFrames() {
        CunWeexScanView component = render(Collections.<String, Object>singletonMap("openScan", "true"));
        component.addEvent("didScanFinish");
        surfaceReady(component.getHostView());
        component.resumeScan();
        component.pauseScan();

        showToCamera(component, "YT7");

        assertEquals(0, component.getInstance().firedEvents.size());
        component.getInstance().onActivityDestroy();
    }

    @Test
    public void scanHeightAttributeScalesAndBadValueCollapses() {
        CunWeexScanView component = render(Collections.<String, Object>emptyMap());
        component.updateProperties(Collections.<String, Object>singletonMap("scanHeight", "348"));
        // The scanHeight attribute is given as 348 and the host view's layout height comes out as
        // 500, so the value is scaled before use.
        assertEquals(500, component.getHostView().getLayoutParams().height);
        component.updateHeight("tall");
        // A value that is not a number sets the height to 0.
        assertEquals(0, component.getHostView().getLayoutParams().height);
        component.hideTextInput("true");
        // hideTextInput("true") sets the manual input text view to GONE, not INVISIBLE.
        assertEquals(android.view.View.GONE, component.getHostView().getMannualInputTv().getVisibility());
        component.getInstance().onActivityDestroy();
    }
}
