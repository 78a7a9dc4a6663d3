/*
 * Click handler that only finishes the recording activity; it does no other cleanup itself.
 */
package com.taobao.android.minivideo.video;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final RecordVideoActivity activity;

    FinishClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
