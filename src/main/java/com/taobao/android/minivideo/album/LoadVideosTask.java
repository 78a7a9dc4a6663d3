/*
 * Runnable that calls loadVideos on the given activity; onCreate runs it on a new thread, which
 * keeps the media query off the UI thread.
 */
package com.taobao.android.minivideo.album;

class LoadVideosTask implements Runnable {
    final SelectVideoActivity activity;

    LoadVideosTask(SelectVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadVideos();
    }
}
