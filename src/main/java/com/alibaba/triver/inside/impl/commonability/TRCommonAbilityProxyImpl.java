/*
 * Supplies fixed answers to the common-ability proxy's device and environment queries. There is no
 * clipboard handler and no contact dialog, the font size is 16, the language is "cn" and device
 * performance is "middle". Root-status permission is granted for every app id.
 */
package com.alibaba.triver.inside.impl.commonability;

import android.text.TextUtils;

import com.alibaba.ariver.commonability.device.jsapi.contact.d;
import com.alibaba.ariver.commonability.device.proxy.RVCommonAbilityProxy;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

public class TRCommonAbilityProxyImpl implements RVCommonAbilityProxy {
    @Override
    public com.alibaba.ariver.commonability.device.jsapi.clipboard.a getClipboardTextHandler() {
        return null;
    }

    @Override
    public float getFontSizeSetting() {
        return (float)16;
    }

    @Override
    public String getAppAlias() {
        String appAlias = RVProxy.get(RVEnvironmentService.class).getAppName();
        // A null or empty app name from the environment becomes the empty string, so callers never
        // receive null.
        return TextUtils.isEmpty(appAlias) ? "" : appAlias;
    }

    @Override
    public String getLocalLanguage() {
        return "cn";
    }

    @Override
    public String getDevicePerformance() {
        return "middle";
    }

    @Override
    public boolean hasRootStatusPermission(String appId) {
        return true;
    }

    @Override
    public d getAddPhoneContactDialog() {
        return null;
    }
}
