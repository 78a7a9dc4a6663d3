// Stand-in for the login SDK's account-page URL service: there is no server here, so a nick check
// answers with an error.
package com.ali.user.mobile.url.service.impl;

import com.ali.user.mobile.callback.RpcRequestCallback;

public class UrlFetchServiceImpl {
    private static final UrlFetchServiceImpl INSTANCE = new UrlFetchServiceImpl();

    public static UrlFetchServiceImpl getInstance() {
        return INSTANCE;
    }

    public void checkNickModifiable(RpcRequestCallback callback) {
        callback.onError(null);
    }
}
