// Stand-in for the mini-program kernel (com.alibaba.ariver.permission.api.proxy.AuthenticationProxy); only what the app calls.
package com.alibaba.ariver.permission.api.proxy;

public interface AuthenticationProxy extends com.alibaba.ariver.kernel.common.Proxiable {
}
