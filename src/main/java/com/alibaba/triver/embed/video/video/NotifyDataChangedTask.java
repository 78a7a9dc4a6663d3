/*
 * Runnable wrapper that calls notifyDataSetChanged on the activity's adapter, so the list refresh
 * can be handed around as a task.
 */
package com.alibaba.triver.embed.video.video;

class NotifyDataChangedTask implements Runnable {
    final VideoEditActivity activity;

    NotifyDataChangedTask(VideoEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.adapter.notifyDataSetChanged();
    }
}
