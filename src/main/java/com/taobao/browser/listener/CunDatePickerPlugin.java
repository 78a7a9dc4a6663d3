package com.taobao.browser.listener;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * The "CUNDatePickerHandler" bridge plugin. It takes no action: every call is answered as not handled.
 */
public class CunDatePickerPlugin extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Returning false tells the bridge this plugin did not handle the action, whatever its
        // name.
        return false;
    }
}
