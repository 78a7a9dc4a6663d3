// Stand-in for the kernel's default authentication (com.alibaba.ariver.permission.service.DefaultAuthenticationProxyImpl):
// the kernel's own checks, nothing more.
package com.alibaba.ariver.permission.service;

import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;

public class DefaultAuthenticationProxyImpl implements AuthenticationProxy {
}
