package com.alibaba.triver.alibaba.api.ucc;

import android.text.TextUtils;

import com.ali.user.open.core.callback.MemberCallback;
import com.ali.user.open.ucc.UccDataProvider;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;

/**
 * The app's user token the binding service binds with: the signed-in account's user id. With
 * nobody signed in it answers 1109 (token failed).
 */
class UccDataProviderImpl implements UccDataProvider {

    @Override
    public void getUserToken(String site, MemberCallback<String> callback) {
        // site is not used: for every site the token is the signed-in user id itself.
        String userId = RVProxy.get(RVAccountService.class).getUserId();
        if (TextUtils.isEmpty(userId)) {
            // An empty message goes with the token-failed code.
            callback.onFailure(UccErrorCodes.ERROR_TOKEN_FAILED, "");
        } else {
            callback.onSuccess(userId);
        }
    }
}
