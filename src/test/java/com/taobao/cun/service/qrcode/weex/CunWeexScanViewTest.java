package com.taobao.cun.service.qrcode.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.taobao.cun.service.qrcode.QrCodeTestPictures;
import com.taobao.cun.service.qrcode.view.CunNativeScanView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.y;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import unnamed.CunCameraManager;

/** The "cunscanview" component as a Weex page drives it: attributes, exported methods, scan event. */
@RunWith(RobolectricTestRunner.class)
public class CunWeexScanViewTest {

    private CunWeexScanView render(Activity activity) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WXSDKInstance instance = new WXSDKInstance(activity, "7");
        CunWeexScanView component = new CunWeexScanView(instance, null, new BasicComponentData("12", "cunscanview"));
        activity.setContentView(component.createView());
        shadowOf(Looper.getMainLooper()).idle();
        return component;
    }

    private static void surfaceReady(CunNativeScanView view) {
        SurfaceHolder holder = view.scanDecoder.surfaceView.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(view.scanDecoder.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    @Test
    public void openedScanViewFiresScanEventWithTheCodeInFrame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CunWeexScanView component = render(activity);
        component.addEvent("didScanFinish");
        component.openScan("true");
        surfaceReady(component.getHostView());
        // the page's pauseScan resumes the native view
        component.pauseScan();
        int before = y.d().getFiredEvents().size();

        assertTrue(CunCameraManager.feedFrame(QrCodeTestPictures.barcode("YT9988776655")));

        Object[] event = y.d().getFiredEvents().get(before);
        assertEquals("7", event[0]);
        assertEquals("12", event[1]);
        assertEquals("didScanFinish", event[2]);
        assertEquals("YT9988776655", ((Map) event[3]).get("code"));
        component.onActivityDestroy();
    }

    @Test
    public void closedScanViewTakesNoFrames() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CunWeexScanView component = render(activity);
        component.openScan("true");
        surfaceReady(component.getHostView());
        component.addEvent("didScanFinish");
        component.pauseScan();
        component.closeScan("true");
        int before = y.d().getFiredEvents().size();
        CunCameraManager.feedFrame(QrCodeTestPictures.barcode("YT1"));
        assertEquals(before, y.d().getFiredEvents().size());
        component.onActivityDestroy();
    }

    @Test
    public void scanSizeAttributesFollowTheDesignWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CunWeexScanView component = render(activity);
        component.updateHeight("348");
        assertEquals(500, component.getHostView().getLayoutParams().height);
        component.updateHeight("tall");
        assertEquals(0, component.getHostView().getLayoutParams().height);
        component.hideTextInput("true");
        assertEquals(android.view.View.GONE, component.getHostView().getMannualInputTv().getVisibility());
    }
}
