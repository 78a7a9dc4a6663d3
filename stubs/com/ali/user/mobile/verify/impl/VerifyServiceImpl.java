// Stand-in for the login SDK's identity-verification service: there is no verification server here,
// so each request answers with an error and no answer.
package com.ali.user.mobile.verify.impl;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.verify.model.GetVerifyUrlResponse;
import com.ali.user.mobile.verify.model.VerifyParam;

public class VerifyServiceImpl {
    private static final VerifyServiceImpl INSTANCE = new VerifyServiceImpl();

    public static VerifyServiceImpl getInstance() {
        return INSTANCE;
    }

    public void getIdentityVerificationUrl(VerifyParam param, RpcRequestCallback callback) {
        callback.onError(null);
    }

    public GetVerifyUrlResponse getNonLoginVerfiyUrl(VerifyParam param) {
        return null;
    }
}
