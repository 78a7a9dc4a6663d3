/*
 * Runnable that makes the activity load its pendingPath by calling loadVideo with the fixed
 * arguments 100, 2 and null.
 */
package com.alibaba.triver.embed.video.video;

class DelayedLoadTask implements Runnable {
    final VideoEditActivity activity;


    DelayedLoadTask(VideoEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadVideo(this.activity.pendingPath, 100, 2, null);
    }
}
