/*
 * Runnable that tells the activity's grid adapter that its data changed; loadVideos posts it with
 * runOnUiThread, so the refresh runs on the UI thread.
 */
package com.taobao.android.minivideo.album;

class NotifyDataSetTask implements Runnable {
    final SelectVideoActivity activity;

    NotifyDataSetTask(SelectVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.adapter.notifyDataSetChanged();
    }
}
