/*
 * When run, re-enables the recording activity's record button. It does nothing if that field is
 * null, and must run where touching views is allowed.
 */
package com.taobao.android.minivideo.video;

class EnableButtonRunnable implements Runnable {

    final RecordVideoActivity activity;

    EnableButtonRunnable(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.recordButton != null) {
            activity.recordButton.setEnabled(true);
        }
    }
}
