/*
 * Finishes chooseVideo once permissions are settled. On grant it opens the recorder or album
 * screen for a single source, or asks the extension for its source dialog. On denial it answers
 * NO_PERMISSION through the extension's responder.
 */
package com.taobao.android.minivideo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.taobao.android.minivideo.album.SelectVideoActivity;
import com.taobao.android.minivideo.video.RecordVideoActivity;
import com.taobao.windmill.module.base.Status;

import java.util.Map;
import java.util.UUID;

class ChooseVideoCallback implements AriverVideoExtension.PermissionCallback {
    final AriverVideoExtension extension;
    final Activity activity;
    /**
     * Passed to the recorder only; the album screen is launched without it.
     */
    final int maxDuration;

    ChooseVideoCallback(AriverVideoExtension extension, Activity activity, int maxDuration) {
        this.extension = extension;
        this.activity = activity;
        this.maxDuration = maxDuration;
    }

    @Override
    public void onGranted() {
        // A single source opens its screen directly; several sources let the user pick first.
        if (extension.sourceItems.length == 1) {
            Intent i = null;
            String sequenceId = null;
            if ("camera".equals(extension.sourceItems[0])) {
                i = new Intent(activity, RecordVideoActivity.class);
                i.putExtra("maxDuration", maxDuration);
                // Recorder and album ids use different prefixes and extra keys, matching the two
                // branches of the extension's receiver.
                sequenceId = "video_record_" + UUID.randomUUID().toString();
                i.putExtra("VIDEO_SEQ_ID", sequenceId);
            } else if ("album".equals(extension.sourceItems[0])) {
                i = new Intent(activity, SelectVideoActivity.class);
                sequenceId = "video_select_" + UUID.randomUUID().toString();
                i.putExtra("VIDEO_SELECT_SEQ_ID", sequenceId);
            }
            // With one source that is neither camera nor album, nothing is launched and no id is
            // recorded.
            if (i != null && !TextUtils.isEmpty(sequenceId)) {
                // Recorded before the launch so the receiver accepts the result when it arrives.
                extension.sequenceIds.add(sequenceId);
                activity.startActivity(i);
            }
        } else {
            extension.showSelectDialog(extension.sourceNames);
        }
    }

    @Override
    public void onDenied(String permission) {
        Map<String, Object> errorV = new ArrayMap<>();
        errorV.put("msg", "VideoBridge 没有权限进行录制操作");
        extension.bridgeCallback.respondWithStatusMap(Status.NO_PERMISSION, errorV);
    }
}
