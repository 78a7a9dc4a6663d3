package com.taobao.browser.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * The "WVUIFlowBar" bridge plugin. It takes no action: every call is answered as not handled.
 */
public class WVUIFlowBar extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Returning false marks every action name as not handled by this plugin.
        return false;
    }
}
