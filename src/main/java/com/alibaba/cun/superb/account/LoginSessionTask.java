package com.alibaba.cun.superb.account;

import com.taobao.cun.util.StringUtils;

import unnamed.BundlePlatform;
import unnamed.CommonAccountService;
import unnamed.NavigationHandler;

/**
 * The account bundle's task (param "task" in bundles_config.ini), run when the login SDK reports a
 * sign-in: the sign-in counts for the app once the account holds a session and a user id.
 */
public class LoginSessionTask implements NavigationHandler {

    private Callback callback;

    @Override
    public void setListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {
        // Called before setListener, this method does nothing.
        if (callback == null) {
            return;
        }
        CommonAccountService account = BundlePlatform.getService(CommonAccountService.class);
        // Success needs a non-empty session token and a non-empty user id. If either is empty,
        // onError is reported.
        if (StringUtils.isNotEmpty(account.getSessionToken()) && StringUtils.isNotEmpty(account.getUserId())) {
            callback.onSuccess();
        } else {
            callback.onError();
        }
    }
}
