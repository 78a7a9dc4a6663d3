// Stand-in for the remote-debug tool's device id on the "AP" platform
// (com.alibaba.ariver.tools.utils.RVToolsAlipayDeviceIdProvider): that platform's device SDK is outside; the
// device's Android id stands for it.
package com.alibaba.ariver.tools.utils;

import android.app.Application;
import android.provider.Settings;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

public class RVToolsAlipayDeviceIdProvider extends RVToolsDeviceIdProvider {
    @Override
    public String getDeviceId() {
        Application context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        return context == null ? "unknown"
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
