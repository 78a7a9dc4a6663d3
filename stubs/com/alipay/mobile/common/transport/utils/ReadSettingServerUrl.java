// Stand-in for the rpc transport's gateway setting (com.alipay.mobile.common.transport.utils.ReadSettingServerUrl):
// no gateway is configured on this machine.
package com.alipay.mobile.common.transport.utils;

import android.content.Context;

public class ReadSettingServerUrl {
    private static final ReadSettingServerUrl INSTANCE = new ReadSettingServerUrl();

    public static ReadSettingServerUrl getInstance() {
        return INSTANCE;
    }

    public String getGWFURL(Context context) {
        return null;
    }
}
