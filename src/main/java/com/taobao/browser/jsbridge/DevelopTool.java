/*
 * Exposes developer switches to web pages through the WindVane bridge: handlers marked with
 * WVHandler read and write a SPDY demotion flag and register a temporary test DNS entry through
 * the DebugService found in ServiceRegistry. The flag is stored as the string "true" or "false"
 * under the "browserSP" config group, so isDemoteSPDY reports what demoteSPDY last wrote.
 * demoteSPDY replies success and then calls ActivityHelper.kill.
 */
package com.taobao.browser.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.taobao.mulitenv.EnvironmentSwitcher;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.util.ConfigStorage;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.BrowserActivity;
import com.taobao.browser.utils.TBBrowserConstants;
import com.taobao.cun.bundle.foundation.debug.DebugService;
import com.taobao.tao.util.ActivityHelper;

import unnamed.ServiceRegistry;
import unnamed.WVHandler;

/**
 *  开发工具
 */
public class DevelopTool extends com.taobao.cun.jsbridge.CunAbstractPlugin {

    private String TAG = "DevelopTool";
    private Handler mHandler;

    @Override
    public void initialize(Context context, IWVWebView iWvWebView, Object o) {
        super.initialize(context, iWvWebView, o);
        if(mContext instanceof BrowserActivity){
            mHandler = ((BrowserActivity) mContext).getHandler();
        }
    }

    @WVHandler("DevelopTool")
    public void isACCSEnabled(JSONObject data, final WVCallBackContext callback) {
    }

    @WVHandler("DevelopTool")
    public void demoteACCS(JSONObject data, final WVCallBackContext callback) {
    }

    @WVHandler("DevelopTool")
    public void isDemoteSPDY(String p, WVCallBackContext callback) {
        // A missing value, or any value other than exactly "true", reports false; the result
        // carries "true" or "false" as a string, not a boolean.
        boolean demote = "true".equals(ConfigStorage.getStringVal("browserSP", TBBrowserConstants.Spyd_demote));

        WVResult result = new WVResult();
        result.addData("demote", String.valueOf(demote));
        callback.success(result);
    }

    @WVHandler("DevelopTool")
    public void setHostIP(JSONObject data, WVCallBackContext callbackContext) {
        String host = data.getString("host");
        String ip = data.getString("ip");
        int port = data.getIntValue("port");
        DebugService debugService = ServiceRegistry.getService(DebugService.class);
        // The expiry is in seconds: current epoch seconds plus 86400, one day ahead, e.g.
        // 1,700,000,000 becomes 1,700,086,400.
        debugService.setTestDns(host, ip, port, System.currentTimeMillis()/1000 + 86400);
        callbackContext.success();
    }

    @WVHandler("DevelopTool")
    public void demoteSPDY(JSONObject data, WVCallBackContext callback) {
        String demote = data.getString("demote");
        // Only the exact strings "true" and "false" change the strategy and the stored flag; any
        // other value or a missing key changes neither, yet still replies success and reaches the
        // kill call.
        if("true".equals(demote))
        {
            EnvironmentSwitcher.a(EnvironmentSwitcher.SpdyStrategy.ENABLE_DEGRADE);
            ConfigStorage.putStringVal("browserSP", TBBrowserConstants.Spyd_demote, "true");

        } else if ("false".equals(demote)){
            EnvironmentSwitcher.a(EnvironmentSwitcher.SpdyStrategy.DISABLE_DEGRADE);
            ConfigStorage.putStringVal("browserSP", TBBrowserConstants.Spyd_demote, "false");
        }

        callback.success();

        // Placed after callback.success so the reply is issued before ActivityHelper.kill runs.
        ActivityHelper.kill();
    }
}
