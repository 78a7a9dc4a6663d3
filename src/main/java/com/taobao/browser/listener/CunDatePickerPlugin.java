package com.taobao.browser.listener;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * The "CUNDatePickerHandler" bridge plugin. No page or code in the tree shows its actions, so it takes none.
 */
public class CunDatePickerPlugin extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }
}
