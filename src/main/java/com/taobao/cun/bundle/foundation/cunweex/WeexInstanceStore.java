/*
 * Keyed storage contract for Weex SDK instances, with lookup, presence check and insertion.
 */
package com.taobao.cun.bundle.foundation.cunweex;

import com.taobao.weex.WXSDKInstance;

public interface WeexInstanceStore {
    WXSDKInstance getInstance(String  key);

    boolean containsInstance(String key);

    boolean putInstance(String key, WXSDKInstance weexInstance);

}
