// Stand-in for the kernel's default authentication (com.alibaba.ariver.permission.service.DefaultAuthenticationProxyImpl):
// the kernel's own checks, nothing more.
package com.alibaba.ariver.permission.service;

import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;

public class DefaultAuthenticationProxyImpl implements AuthenticationProxy {

    /** No permission config is handed to the kernel here, so no rule speaks against a call. */
    @Override
    public com.alibaba.ariver.kernel.api.security.ApiPermissionCheckResult hasPermission(String appId, String api,
            String configKey, com.alibaba.ariver.app.api.Page page) {
        return com.alibaba.ariver.kernel.api.security.ApiPermissionCheckResult.IGNORE;
    }

    /** Nor against a url a page loads. */
    @Override
    public com.alibaba.ariver.kernel.api.security.ApiPermissionCheckResult interceptUrlForTiny(String url, String appId,
            com.alibaba.ariver.app.api.Page page, boolean embedded) {
        return com.alibaba.ariver.kernel.api.security.ApiPermissionCheckResult.IGNORE;
    }
}
