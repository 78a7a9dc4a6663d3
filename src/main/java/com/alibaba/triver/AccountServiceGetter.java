/*
 * Supplies an RVAccountService for RVProxy.LazyGetter: get() delegates to createAccountService(),
 * which returns a new AccountProxyImpl on every call, and the constructor only stores the given
 * manifest.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.triver.permission.AccountProxyImpl;

class AccountServiceGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    AccountServiceGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createAccountService();
    }

    public RVAccountService createAccountService() {
        return new AccountProxyImpl();
    }
}
