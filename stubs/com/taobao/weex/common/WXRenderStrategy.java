// Stand-in for the Weex engine's WXRenderStrategy: how a page's bundle is rendered.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE
}
