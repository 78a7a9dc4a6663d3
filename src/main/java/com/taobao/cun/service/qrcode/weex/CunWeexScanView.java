/*
 * Wraps a native QR scanner view as a Weex component so script pages can embed it, size it, start
 * and stop scanning, and receive scanned codes. initComponentHostView creates the host view with a
 * listener that forwards each code to the Weex instance. When the page registers the didScanFinish
 * event, addEvent replaces that listener with one that fires a component event carrying the code
 * and a timestamp. Activity lifecycle callbacks restart, pause and release the scanner, and
 * attribute setters turn page values into layout sizes and scan commands.
 */
package com.taobao.cun.service.qrcode.weex;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.cun.service.qrcode.view.CunNativeScanView;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.taobao.ma.common.result.MaType;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.flat.widget.WidgetGroup;
import com.taobao.weex.y;

import java.util.HashMap;
import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.JsExportedMethod;
import unnamed.JsExportedProperty;

@JsExportedProperty(lazyLoad = false)
public class CunWeexScanView extends WXComponent<CunNativeScanView> {

    private WidgetGroup mWidgetGroup;

    public CunWeexScanView(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, instanceId, isLazy, basicComponentData);
    }

    public CunWeexScanView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public CunWeexScanView(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    public CunWeexScanView(WXSDKInstance instance, WXVContainer parent,
                           BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * Implemented by extended components for init the real view.
     *
     * @param context Weex SDK context
     *@return The real view.
     */
    @Override
    public CunNativeScanView initComponentHostView(@NonNull Context context) {
        CunNativeScanView cunNativeScanView = new CunNativeScanView(context);
        // Until addEvent installs its own listener, each result goes to the instance-level
        // didScanFinish callback, with the code under the key "code".
        cunNativeScanView.setOnScanResultListener(new CunNativeScanView.ScanResultListener() {
            @Override
            public void onScanResult(String qrCode, MaType maType) {
                // The instance can be gone by the time a scan completes, and then no callback is
                // sent.
                if (getInstance() != null) {
                    Map<String, Object> weexCallbackParam = new HashMap<>();
                    weexCallbackParam.put("code", qrCode);
                    getInstance().a("didScanFinish",
                            weexCallbackParam);
                }
            }
        });
        return cunNativeScanView;
    }


    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
        CunLogger.debug("CUNHeatMapComponent", "onActivityCreate");
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Lifecycle callbacks can arrive while there is no host view, and then there is no scanner
        // to restart.
        if (getHostView() == null) {
            return;
        }
        // Scanning restarts on every resume, which pairs with handlePause on pause.
        getHostView().restartScan();
        CunLogger.debug("CunWeexScanView", "onActivityResume");
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        if (getHostView() == null) {
            return;
        }
        getHostView().handlePause();
        CunLogger.debug("CunWeexScanView", "onActivityPause");
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (getHostView() == null) {
            return;
        }
        // Frees the scanner when the activity is destroyed.
        getHostView().releaseScanner();
        CunLogger.debug("CunWeexScanView", "onActivityDestroy");
    }

    @WXComponentProp(name="openScan")
    public void openScan(String startScan) {
        // Any non-empty value starts scanning, even "false"; an empty or absent value does
        // nothing.
        if (StringUtils.isNotEmpty(startScan)){
            getHostView().openScan();
        }
    }

    @WXComponentProp(name="hideTextInput")
    public void hideTextInput(String hideTextInput) {
        // Only the exact string "true" hides the manual input view; any other value leaves its
        // visibility as it is.
        if("true".equals(hideTextInput)) {
            if (getHostView() == null || getHostView().getMannualInputTv() == null) {
                return;
            }
            getHostView().getMannualInputTv().setVisibility(View.GONE);
        }
    }

    @WXComponentProp(name="scanWidth")
    public void updateWidth(String scanWidth) {
        if (getHostView() == null) {
            return;
        }
        ViewGroup.LayoutParams params = getHostView().getLayoutParams();
        // Zero or an unparsable value keeps the current width, because the parse exception is
        // caught and ignored.
        try {
            int resultWidth = Integer.parseInt(scanWidth);
            if (resultWidth != 0) {
                // The width is given against a 750-unit page width: 375 on a 1080-pixel-wide
                // screen gives 375 / 750 * 1080 = 540 pixels.
                params.width = (int)((float)resultWidth / 750f * ScreenUtil.getScreenWidth(BundlePlatform.getContext())); //按 750 宽度换算为屏幕实际像素
            }
        } catch (Exception e) {
        }
        CunLogger.debug("CUNHeatMapComponent", "resultWidth: " + params.width);
        getHostView().setLayoutParams(params);
    }

    @WXComponentProp(name="scanHeight")
    public void updateHeight(String scanHeight) {
        if (getHostView() == null) {
            return;
        }
        ViewGroup.LayoutParams params = getHostView().getLayoutParams();
        try {
            int resultHigh = Integer.parseInt(scanHeight);
            // The height is divided by 0.696 to get pixels, so 348 gives 500; an unparsable value
            // sets the height to 0 instead.
            params.height = (int)((float)resultHigh / 0.696f);
        } catch (Exception e) {
            params.height = 0;
        }
        CunLogger.debug("CUNHeatMapComponent", "resultHeight: " + params.height);
        getHostView().setLayoutParams(params);
    }

    @WXComponentProp(name="closeScan")
    public void closeScan(String stopScan) {
        // As with openScan, any non-empty value stops scanning and an empty one does nothing.
        if (StringUtils.isNotEmpty(stopScan)) {
            getHostView().closeScan();
        }
    }

    @JsExportedMethod
    public void pauseScan() {
        // These two calls are exposed to script as methods, while opening and closing are driven
        // by attributes.
        getHostView().pauseScan();
    }

    @JsExportedMethod
    public void resumeScan() {
        getHostView().resumeScan();
    }

    @Override
    public void addEvent(String type) {
        super.addEvent(type);
        if (getHostView() != null && !TextUtils.isEmpty(type)) {
            final CunNativeScanView mView = getHostView();
            // Only didScanFinish is handled; its listener replaces the one from
            // initComponentHostView, so results go through fireEvent instead of the instance
            // callback.
            if (type.equals("didScanFinish")) {
                mView.setOnScanResultListener(
                        new CunNativeScanView.ScanResultListener() {
                            @Override
                            public void onScanResult(String qrCode, MaType maType) {
                                fireEvent("didScanFinish", qrCode);
                            }
                        });
            }
        }
    }
    /**
     * 发送事件
     *
     * @param action 事件Action
     * @param code     参数
     */
    private void fireEvent(String action, String code) {
        // A null action sends nothing.
        if (action != null) {
            // domChanges holds the code and the current time in milliseconds, and param nests the
            // code under attrs.value; both go out with this component's instance id and ref.
            HashMap<String, Object> domChanges = new HashMap<>(2);
            domChanges.put("code", code);
            domChanges.put("timeStamp", System.currentTimeMillis());

            HashMap<String, Object> param = new HashMap<>();
            HashMap<String, Object> attrs = new HashMap<>();
            attrs.put("value", code);
            param.put("attrs", attrs);

            y.d().a(getInstanceId(), getRef(), action, domChanges, param);
        }
    }

    @JsExportedMethod
    public void hideScanView() {
    }

    @JsExportedMethod
    public void showScanView() {
    }
}
