/*
 * On click, queues a CropRunnable on the edit activity's executor, then finishes the activity in
 * the finally block, so the screen closes whether or not the task was accepted.
 */
package com.taobao.android.minivideo.video;

import android.view.View;

class CropClickListener implements View.OnClickListener {

    final VideoEditActivity activity;

    CropClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.executor.execute(new CropRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.finish();
        }
    }
}
