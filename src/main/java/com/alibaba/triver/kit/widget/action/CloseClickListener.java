/*
 * Finishes the Activity captured when CloseAction built its view. If that context is not an
 * Activity, the tap does nothing.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CloseAction owner;
    final Context context;

    CloseClickListener(CloseAction closeAction, Context context) {
        owner = closeAction;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
