package com.taobao.android.minivideo.video;

class NotifyAdapterRunnable implements Runnable {

    final VideoEditActivity activity;

    NotifyAdapterRunnable(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Refreshes every thumbnail item at once.
        activity.adapter.notifyDataSetChanged();
    }
}
