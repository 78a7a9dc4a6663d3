/*
 * Runs after the permission check passes: with exactly one configured source it opens the recorder
 * or the album screen directly, and with more it shows the source dialog built from the
 * extension's labels. A launch first stores a timestamped sequence id in the extension's
 * pendingSeqIds. A denial answers the pending call with error 4, but only when a callback is set.
 */
package com.alibaba.triver.embed.video;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.taobao.android.minivideo.album.SelectVideoActivity;
import com.alibaba.triver.embed.video.video.RecordVideoActivity;

/**
 * 权限通过后跳转到拍摄页或相册
 */
class RecordOrAlbumCallback implements TriverVideoBridgeExtension.PermissionCallback {

    final TriverVideoBridgeExtension extension;

    final Activity activity;

    RecordOrAlbumCallback(TriverVideoBridgeExtension extension,
                          Activity activity) {
        this.extension = extension;
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // 只有一个选项的时候,直接跳转对应的界面
        if (extension.sourceTypes.length == 1) {
            Intent intent = null;
            String seqId = null;
            if ("camera".equals(extension.sourceTypes[0])) {
                // 跳转至拍摄页
                intent = new Intent(activity, RecordVideoActivity.class);
                intent.putExtra("maxDuration", extension.maxDuration);
                // The id is the prefix plus the current epoch millis, e.g. 1234 gives
                // "video_record_1234"; the same string goes into the intent and into
                // pendingSeqIds.
                seqId = "video_record_" + System.currentTimeMillis();
                intent.putExtra("VIDEO_SEQ_ID", seqId);
            } else if ("album".equals(extension.sourceTypes[0])) {
                // 跳转至相册
                intent = new Intent(activity, SelectVideoActivity.class);
                seqId = "video_select_" + System.currentTimeMillis();
                intent.putExtra("VIDEO_SELECT_SEQ_ID", seqId);
            }
            // A launch only happens when one branch built an intent; the id is added before
            // startActivity.
            if (intent != null && !TextUtils.isEmpty(seqId)) {
                extension.pendingSeqIds.add(seqId);
                activity.startActivity(intent);
            }
        } else {
            extension.showSourceDialog(extension.sourceLabels);
        }
    }

    @Override
    public void onDenied(String msg) {
        if (extension.callback != null) {
            extension.callback.sendBridgeResponse(new BridgeResponse.Error(4,
                "VideoBridge 没有权限进行录制操作"));
        }

    }
}
