/*
 * Runs on the executor thread. It trims the edit activity's source video into a new file in the
 * video cache directory, keeping the span between its start and end times, and then hands that
 * file's path back to the activity. If anything throws, it logs the failure and shows a toast.
 */
package com.taobao.android.minivideo.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.taobao.media.MediaEncoderMgr;
import com.taobao.tao.log.TLog;

import unnamed.CacheDirs;

class CropRunnable implements Runnable {

    final CropClickListener listener;

    CropRunnable(CropClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            String dir = CacheDirs.getVideoDir(listener.activity.getApplicationContext());
            String tempFilePath = dir + CacheDirs.buildFileName(CacheDirs.VIDEO_TYPE);
            // Both times are multiplied by 1,000,000 before the encoder call, so a startTime of 3
            // is passed as 3000000.
            MediaEncoderMgr.VideoSeekerAndRotationFilter(listener.activity.videoPath, tempFilePath, listener.activity.startTime * 1000 * 1000, listener.activity
                    .endTime * 1000 * 1000);
            // Reports the result under the album action, so the trimmed file is passed on like a
            // pick from the album.
            listener.activity.sendVideoInfo(VideoConstants.ACTION_GET_VIDEO_INFO_FROM_ALBUM, tempFilePath);
        } catch (Exception e) {
            TLog.loge("VideoEditActivity", "视频裁剪出问题了");
            // This runs on the executor thread, so the toast is posted to the main thread.
            final Context appContext = listener.activity.getApplicationContext();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, "裁剪失败了", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
