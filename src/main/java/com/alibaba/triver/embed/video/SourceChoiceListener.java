/*
 * Handles a pick in the source dialog: it closes the dialog, then matches the chosen label and
 * starts the album or recorder screen, first storing a timestamped sequence id in the extension's
 * pendingSeqIds. Any other label only shows a toast.
 */
package com.alibaba.triver.embed.video;

import android.content.DialogInterface;
import android.content.Intent;

import com.taobao.android.minivideo.album.SelectVideoActivity;
import com.alibaba.triver.embed.video.video.RecordVideoActivity;

import unnamed.ToastHelper;

class SourceChoiceListener implements DialogInterface.OnClickListener {

    final TriverVideoBridgeExtension extension;

    final String[] choices;

    SourceChoiceListener(TriverVideoBridgeExtension extension, String[] choices) {
        this.extension = extension;
        this.choices = choices;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes choices, so choices must be the same label array the dialog shows; labels
        // are compared as display text, not as the camera/album type strings.
        if ("相册".equals(choices[which])) {
            Intent intent = new Intent(extension.activity, SelectVideoActivity.class);
            String seqId = "video_select_" + System.currentTimeMillis();
            intent.putExtra("VIDEO_SELECT_SEQ_ID", seqId);
            extension.pendingSeqIds.add(seqId);
            extension.activity.startActivity(intent);
        } else if ("相机".equals(choices[which])) {
            Intent intent = new Intent(extension.activity, RecordVideoActivity.class);
            intent.putExtra("maxDuration", extension.maxDuration);
            String seqId = "video_record_" + System.currentTimeMillis();
            intent.putExtra("VIDEO_SEQ_ID", seqId);
            extension.pendingSeqIds.add(seqId);
            extension.activity.startActivity(intent);
        } else {
            // No activity starts and no sequence id is registered for an unmatched label.
            ToastHelper.show(extension.activity, "暂不支持该来源");
        }
    }
}
