// Stand-in for the mini-program kernel (com.alibaba.ariver.commonability.device.proxy.RVCommonAbilityProxy); only what the app calls.
package com.alibaba.ariver.commonability.device.proxy;

import com.alibaba.ariver.commonability.device.jsapi.contact.d;

public interface RVCommonAbilityProxy extends com.alibaba.ariver.kernel.common.Proxiable {
    com.alibaba.ariver.commonability.device.jsapi.contact.d getAddPhoneContactDialog();

    String getAppAlias();

    com.alibaba.ariver.commonability.device.jsapi.clipboard.a getClipboardTextHandler();

    String getDevicePerformance();

    float getFontSizeSetting();

    String getLocalLanguage();

    boolean hasRootStatusPermission(String appId);
}
