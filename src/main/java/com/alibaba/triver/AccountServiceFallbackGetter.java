/*
 * Supplies the fallback RVAccountService for RVProxy.LazyGetter: get() calls
 * createAccountServiceFallback(), which builds a new AccountProxyImpl on each call, the same type
 * AccountServiceGetter returns.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.triver.permission.AccountProxyImpl;

class AccountServiceFallbackGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    AccountServiceFallbackGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createAccountServiceFallback();
    }

    public RVAccountService createAccountServiceFallback() {
        return new AccountProxyImpl();
    }
}
