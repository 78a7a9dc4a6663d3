/*
 * Wires JavaScript APIs into WindVane in two layers: process-wide plugin, alias and embed-view
 * registration guarded by isInit, and per-WebView JavaScript objects added by initJsApi. The
 * static block runs once when the class loads. It adds monitor and security filters to
 * EngineRegistry and copies RuntimeConfig.getApplication() into a.g before either init method
 * runs. initJsApiGlobal registers everything once, until deinit clears the flag. deinit removes
 * only the event listener, the "action" and "Route" plugins and message handler 1105. initJsApi
 * runs for each WebView, and for an Activity it also reads compat settings from the launching
 * intent.
 */
package com.taobao.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.taobao.windvane.config.a;
import android.taobao.windvane.config.c;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.embed.WVEVManager;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVMotion;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.util.s;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.minicamera.MiniAppEmbedCameraView;
import com.taobao.browser.filter.MonitorWebViewClientFilter;
import com.taobao.browser.filter.SecurityWebViewClientFilter;
import com.taobao.browser.jsbridge.AudioRecordWVPlugin;
import com.taobao.browser.jsbridge.BuyBridge;
import com.taobao.browser.jsbridge.CtUserTrackPlugin;
import com.taobao.browser.jsbridge.CunBasePlugin;
import com.taobao.browser.jsbridge.CunCommonPlugin;
import com.taobao.browser.jsbridge.CunCompatPlugin;
import com.taobao.browser.jsbridge.CunContactPlugin;
import com.taobao.browser.jsbridge.CunContextRouteInfoPlugin;
import com.taobao.browser.jsbridge.CunLoadingPlugin;
import com.taobao.browser.jsbridge.CunNative;
import com.taobao.browser.jsbridge.CunRouterPlugin;
import com.taobao.browser.jsbridge.CunUiPlugin;
import com.taobao.browser.jsbridge.DevelopTool;
import com.taobao.browser.jsbridge.EventPlugin;
import com.taobao.browser.jsbridge.TracePlugin;
import com.taobao.browser.jsbridge.WVLocalConfig;
import com.taobao.browser.jsbridge.WVTBBase;
import com.taobao.browser.jsbridge.WVUICityList;
import com.taobao.browser.jsbridge.WVUIFlowBar;
import com.taobao.browser.jsbridge.WVVideoPlay;
import com.taobao.browser.jsbridge.WVWindow;
import com.taobao.browser.jsbridge.WebAppInterface;
import com.taobao.browser.listener.CunDatePickerPlugin;
import com.taobao.browser.listener.CunPhonePlugin;
import com.taobao.browser.listener.JsEventListener;
import com.taobao.browser.utils.log.TLogImpl;
import com.taobao.cun.bundle.framework.ThreadModeAware;

import unnamed.RuntimeConfig;
import unnamed.EngineRegistry;

class CunJsApiManager {


    private static final String TAG = "CunJsApiManager";

    //防止多个webview注册
    private static boolean isInit;

    static {
        //添加site filter
        EngineRegistry.getInstance().addFilter(new MonitorWebViewClientFilter(), EngineRegistry.TYPE_MONITOR);
        // The two filters are added under separate EngineRegistry types, monitor first and then
        // security.
        EngineRegistry.getInstance().addFilter(new SecurityWebViewClientFilter(), EngineRegistry.TYPE_SECURITY);
        // A failure here is caught so that class loading still succeeds; initJsApi retries the
        // assignment if the field is still null.
        try {
            a.g = RuntimeConfig.getApplication();
        } catch (Exception e) {
            s.e(TAG, "config Observer update config fail: " + e.getMessage());
        }
        // Runs once per class load, passing a new TLogImpl to s.a.
        s.a(new TLogImpl());
    }

    /**
     * Runs for each WebView. TBBase receives the application context, while WVMotion receives the
     * context that was passed in; an activity's WebView also gets the compat set-up of its intent.
     */
    public static void initJsApi(Context context, WVUCWebView webView, Handler handler) {
        // A new WVTBBase and a new WVMotion are created for each WebView, so their state is not
        // shared between WebViews.
        WVTBBase wvBase = new WVTBBase();
        wvBase.initialize(context.getApplicationContext(), webView);
        webView.addJsObject("TBBase", wvBase);

        WVMotion wvMotion = new WVMotion();
        wvMotion.initialize(context, webView);
        webView.addJsObject("WVMotion", wvMotion);

        // Retries the assignment the static block may have failed to make, for as long as
        // RuntimeConfig can supply an application.
        if (a.g == null) {
            a.g = RuntimeConfig.getApplication();
        }
        c.a().b();
        // A non-Activity context skips the compat set-up entirely, including the resumeTimers
        // call.
        if (context instanceof Activity) {
            initCunCompatJsApi((Activity) context, webView, handler);
        }
    }

    public static void initJsApiGlobal() {
        // Calls after the first return here without doing anything, until deinit resets the flag.
        if (isInit) {
            return;
        }
        isInit = true;

        // The WindVane-level plugins are registered before the Cun ones; both sets go into the
        // same WVPluginManager.
        initWvJsApiGlobal();
        initCunJsApiGlobal();
    }

    public static void deinit() {
        if (!isInit) {
            return;
        }
        // The flag is cleared first, so a second deinit returns early. A later initJsApiGlobal
        // registers everything again, including the plugins deinit left in place.
        isInit = false;
        // Removes the same listener instance that initCunJsApiGlobal added, which is why that
        // instance is kept in a static field.
        EngineRegistry.getInstance().removeListener(jsEventListener);
        jsEventListener = null;
        WVPluginManager.unregisterPlugin("action");
        WVPluginManager.unregisterPlugin("Route");
        BrowserController.unregisterMessageHandler(1105);
    }

    /**
     * Created in initCunJsApiGlobal. It is null before the first global init and after deinit.
     */
    private static JsEventListener jsEventListener;

    private static void initWvJsApiGlobal() {
        // Most plugins here are registered with true as the third argument; WVStandardEventCenter
        // below uses the two-argument form.
        WVPluginManager.registerPlugin("WebAppInterface", WebAppInterface.class, true);
        WVPluginManager.registerPlugin("BuyBridgeComponent", BuyBridge.class, true);
        WVPluginManager.registerPlugin("WVUIFlowBar", WVUIFlowBar.class, true);
        WVPluginManager.registerPlugin("WVVideoPlay", WVVideoPlay.class, true);
        WVPluginManager.registerPlugin("WVWindow", WVWindow.class, true);
        WVPluginManager.registerPlugin("WVUICityList", WVUICityList.class, true);
        // The WVDevelopTool aliases below land on this plugin.
        WVPluginManager.registerPlugin("DevelopTool", DevelopTool.class, true);

        // Each alias maps a plugin.method name that JavaScript can call onto a registered plugin's
        // method. isSPDYDemote and setSPDYDemote point to methods with different names on
        // DevelopTool.
        WVPluginManager.registerAlias("Base", "openWindow", "WVWindow", "openWindow");
        WVPluginManager.registerAlias("WVDevelopTool", "isACCSEnabled", "DevelopTool", "isACCSEnabled");
        WVPluginManager.registerAlias("WVDevelopTool", "setACCSEnabled", "DevelopTool", "setACCSEnabled");
        WVPluginManager.registerAlias("WVDevelopTool", "isSPDYDemote", "DevelopTool", "isDemoteSPDY");
        WVPluginManager.registerAlias("WVDevelopTool", "setSPDYDemote", "DevelopTool", "demoteSPDY");
        WVPluginManager.registerAlias("WVDevelopTool", "setHostIP", "DevelopTool", "setHostIP");

        //增加录音native能力
        WVPluginManager.registerPlugin("WVAudioRecord", AudioRecordWVPlugin.class, true);
        WVPluginManager.registerPlugin("WVLocalConfig", WVLocalConfig.class, true);
        // 小程序相机的同层渲染组件
        WVEVManager.registerEmbedView("wmlCamera", MiniAppEmbedCameraView.class, true);

        WVPluginManager.registerPlugin("WVStandardEventCenter", WVStandardEventCenter.class);
    }

    private static void initCunJsApiGlobal() {
        WVPluginManager.registerPlugin("WVNative", CunNative.class, true);
        // Handler 1105 is bound to CunNative.handler next to the WVNative plugin, and it is the
        // only message handler that deinit removes.
        BrowserController.registerMessageHandler(1105, CunNative.handler);
        //路由
        WVPluginManager.registerPlugin("Route", CunRouterPlugin.class);
        //日期选择器
        WVPluginManager.registerPlugin("CUNDatePickerHandler", CunDatePickerPlugin.class);
        //拨号！！
        WVPluginManager.registerPlugin("CUNPhone", CunPhonePlugin.class);

        // CUNRoute.openPage resolves to the Route plugin registered just above.
        WVPluginManager.registerAlias("CUNRoute", "openPage", "Route", "openPage");
        // 事件相关
        WVPluginManager.registerPlugin("action", EventPlugin.class);
        //ut相关
        WVPluginManager.registerPlugin("UT", CtUserTrackPlugin.class);
        //WVUILoading 相关
        WVPluginManager.registerPlugin("WVUI", CunLoadingPlugin.class);
        WVPluginManager.registerPlugin("CUNWVTraceHandler", TracePlugin.class);
        WVPluginManager.registerPlugin("CUNBase", CunBasePlugin.class);
        WVPluginManager.registerPlugin("UIService", CunUiPlugin.class);
        WVPluginManager.registerPlugin("CUNCommonHandler", CunCommonPlugin.class);
        //联系人和会话
        WVPluginManager.registerPlugin("CUNContact", CunContactPlugin.class);
        WVPluginManager.registerPlugin("CUNContextRouteInfo", CunContextRouteInfoPlugin.class);

        //sms alias
        WVPluginManager.registerAlias("CUNSms", "sendSMS", "CUNBase", "sendSMS");
        // Two JavaScript names, CUNSms and SMSService, both reach CUNBase.sendSMS.
        WVPluginManager.registerAlias("SMSService", "sendSMS", "CUNBase", "sendSMS");

        // Each CUNUI name forwards to the method of the same name on UIService, which is
        // registered as CunUiPlugin.
        WVPluginManager.registerAlias("CUNUI", "back2Index", "UIService", "back2Index");
        WVPluginManager.registerAlias("CUNUI", "alert", "UIService", "alert");
        WVPluginManager.registerAlias("CUNUI", "confirm", "UIService", "confirm");
        WVPluginManager.registerAlias("CUNUI", "showSingleSelect", "UIService", "showSingleSelect");
        WVPluginManager.registerAlias("CUNUI", "showDatePicker", "UIService", "showDatePicker");
        WVPluginManager.registerAlias("CUNUI", "showDateTimePicker", "UIService", "showDateTimePicker");
        WVPluginManager.registerAlias("CUNUI", "showItemsDialog", "UIService", "showItemsDialog");
        WVPluginManager.registerAlias("CUNUI", "setTitle", "UIService", "setTitle");
        WVPluginManager.registerAlias("CUNUI", "changeStatusBarColor", "UIService", "changeStatusBarColor");
        WVPluginManager.registerAlias("CUNWVConfig", "getOrangeConfig", "CUNBase", "getOrangeConfig");

        // CUNWVConfig above and the CommonService names here all resolve to methods on CUNBase.
        WVPluginManager.registerAlias("CommonService", "postMessage", "CUNBase", "postMessage");
        WVPluginManager.registerAlias("CommonService", "setDisappearIntercept", "CUNBase", "setDisappearIntercept");
        jsEventListener = new JsEventListener();
        EngineRegistry.getInstance().addListener(jsEventListener);

    }


    private static void initCunCompatJsApi(Activity activity, WVUCWebView webView, Handler handler) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            JSONObject jCompatConfig = null;
            try {
                // A missing extra or malformed JSON leaves jCompatConfig null, and then the compat
                // plugin is not added.
                jCompatConfig = JSONObject.parseObject(intent.getStringExtra("CunCompatMode"));
            } catch (Exception ignor) {
            }
            if (jCompatConfig != null) {
                CunCompatPlugin plugin = new CunCompatPlugin();
                plugin.initialize(activity, webView, null);
                // A null result from createMessage leaves the plugin without a destroy message set
                // from here.
                ThreadModeAware destoryMsg = BrowserFacade.createMessage(jCompatConfig.getString("ExitMessage"));
                if (destoryMsg != null) {
                    plugin.setDestoryMsg(destoryMsg);
                }
                // When HideTitle is true and a handler exists, message 1125 with object "1" goes
                // to that handler. Without a handler the flag is ignored.
                if (jCompatConfig.getBooleanValue("HideTitle") && handler != null) {
                    handler.obtainMessage(
                            1125, "1").sendToTarget();
                }
                webView.addJsObject("CunCompatPlugin", plugin);
            }
        }
        // Runs whether or not the intent held compat settings, and any exception from resumeTimers
        // is swallowed.
        if (webView != null) {
            try {
                webView.resumeTimers();
            } catch (Exception ignor) {
            }
        }
    }

}
