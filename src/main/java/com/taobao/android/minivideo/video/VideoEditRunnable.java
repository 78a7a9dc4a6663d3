/*
 * When run, fills the edit activity's thumbnail list by calling extractFrames on its videoPath,
 * with arguments 100, 2 and null.
 */
package com.taobao.android.minivideo.video;

class VideoEditRunnable implements Runnable {

    final VideoEditActivity activity;

    VideoEditRunnable(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //初始化缩略图列表
        activity.extractFrames(activity.videoPath, 100, 2, null);
    }
}
