/*
 * Contract for looking up a live Weex SDK instance by its id.
 */
package com.taobao.cun.bundle.foundation.cunweex;

import com.taobao.weex.WXSDKInstance;

public interface WeexInstanceProvider {
    WXSDKInstance getWeexInstance(String instanceId);

}
