// Stand-in for aliweex's Weex navigation-bar module: only the holder of the page's menu callback.
package com.alibaba.aliweex.adapter.module;

import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class WXNavigationBarModule extends WXModule {

    static class NavigationCallbackHolder {
        JSCallback callback;
    }
}
