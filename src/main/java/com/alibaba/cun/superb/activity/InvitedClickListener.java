/*
 * Click listener that passes every click to InvitedActivity.canHandleBack for the activity it
 * holds, whichever view was clicked.
 */
package com.alibaba.cun.superb.activity;

import android.view.View;

public class InvitedClickListener implements View.OnClickListener {
    public final InvitedActivity activity;

    public InvitedClickListener(InvitedActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InvitedActivity.canHandleBack(activity);
    }
}
