/*
 * Click handler that restarts login through the start-up flow's account service with the flow's
 * last context, which it reaches through the profile callback.
 */
package com.alibaba.cun.superb.account;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final ProfileResultCallback callback;

    public RetryClickListener(ProfileResultCallback callback) {
        this.callback = callback;
    }

    @Override public void onClick(View v) {
        callback.flow.loginService.init(callback.flow.context);
    }
}
