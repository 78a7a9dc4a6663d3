// Stand-in for the mini-program kernel (com.alibaba.ariver.permission.api.proxy.EmbedWebViewJsApiPermissionProxy); only what the app calls.
package com.alibaba.ariver.permission.api.proxy;

public interface EmbedWebViewJsApiPermissionProxy extends com.alibaba.ariver.kernel.common.Proxiable {
}
