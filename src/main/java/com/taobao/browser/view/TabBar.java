package com.taobao.browser.view;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.widget.RelativeLayout;

/**
 * A tab bar a page shows at its foot (message 1121).
 */
public class TabBar {
    private final Context context;

    public TabBar(Context context) {
        this.context = context;
    }

    /**
     * Does nothing with the params and never answers the callback.
     */
    public void init(String params, WVCallBackContext callbackContext) {
    }

    public RelativeLayout createLayout() {
        return new RelativeLayout(context);
    }
}
