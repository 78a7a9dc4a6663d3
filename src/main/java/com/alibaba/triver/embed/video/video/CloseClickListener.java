package com.alibaba.triver.embed.video.video;

import android.view.View;

/**
 * The record screen's close button: leaves without a video.
 */
class CloseClickListener implements View.OnClickListener {
    final RecordVideoActivity activity;

    CloseClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishes without a video; nothing is recorded or handed back here.
        activity.finish();
    }
}
