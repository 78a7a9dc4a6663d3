package com.alibaba.triver.embed.video.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import unnamed.MediaFileUtils;
import unnamed.ToastHelper;

class CropVideoTask implements Runnable {
    final EditClickListener listener;

    CropVideoTask(EditClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Only composes a fresh file path under the storage dir, and that path is what gets
            // sent back with the album action.
            String videoPath = MediaFileUtils.getStorageDir(this.listener.activity.getApplicationContext()) + MediaFileUtils.createFileName(MediaFileUtils.VIDEO_SUFFIX);
            this.listener.activity.sendResult("get_vedio_info_from_album_action", videoPath);
        } catch (Exception e) {
            // Any failure is logged and shown as a toast, posted to the main thread since this
            // runs on the executor thread, and nothing is sent back.
            RVLogger.e("VideoEditActivity", "视频裁剪出问题了");
            final Context appContext = this.listener.activity.getApplicationContext();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showToast(appContext, "裁剪失败了");
                }
            });
        }
    }
}
