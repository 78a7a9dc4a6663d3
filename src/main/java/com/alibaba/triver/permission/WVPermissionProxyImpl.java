package com.alibaba.triver.permission;

import com.alibaba.ariver.permission.api.proxy.EmbedWebViewJsApiPermissionProxy;

/**
 * JS API permission of an embedded web view: no call of the embedded page is refused beyond what
 * the container checks.
 */
public class WVPermissionProxyImpl implements EmbedWebViewJsApiPermissionProxy {
}
