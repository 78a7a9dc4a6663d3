/*
 * Click handler that finishes the start-up flow's context, which it reaches through the given
 * profile callback; the cast requires that context to be an Activity.
 */
package com.alibaba.cun.superb.account;

import android.app.Activity;
import android.view.View;

public class FinishClickListener implements View.OnClickListener {

    public final ProfileResultCallback callback;

    public FinishClickListener(ProfileResultCallback callback) {
        this.callback = callback;
    }

    @Override public void onClick(View v) {
        ((Activity) callback.flow.context).finish();
    }
}
