/*
 * Handles a tap in the source dialog by dismissing it. The album or camera display name launches
 * the matching screen with a new sequence id recorded on the extension; any other name shows a
 * toast.
 */
package com.taobao.android.minivideo;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.taobao.android.minivideo.album.SelectVideoActivity;
import com.taobao.android.minivideo.video.RecordVideoActivity;

import java.util.UUID;

class ExtensionSourceDialogClickListener implements DialogInterface.OnClickListener {
    final AriverVideoExtension extension;
    final String[] sourceItems;

    ExtensionSourceDialogClickListener(AriverVideoExtension extension, String[] sourceItems) {
        this.extension = extension;
        this.sourceItems = sourceItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes the names array the dialog was built from, and the match is on the display
        // name, not the source key.
        if ("相册".equals(sourceItems[which])) {
            Intent i = new Intent(extension.activity, SelectVideoActivity.class);
            String sequenceId = "video_select_" + UUID.randomUUID().toString();
            i.putExtra("VIDEO_SELECT_SEQ_ID", sequenceId);
            extension.sequenceIds.add(sequenceId);
            extension.activity.startActivity(i);
        } else if ("相机".equals(sourceItems[which])) {
            Intent i = new Intent(extension.activity, RecordVideoActivity.class);
            // Reads the extension's limit at tap time, not a value captured when the dialog
            // opened.
            i.putExtra("maxDuration", extension.maxDuration);
            String sequenceId = "video_record_" + UUID.randomUUID().toString();
            i.putExtra("VIDEO_SEQ_ID", sequenceId);
            extension.sequenceIds.add(sequenceId);
            extension.activity.startActivity(i);
        } else {
            Toast.makeText(extension.activity, "暂不支持该来源", Toast.LENGTH_LONG).show();

        }
    }
}
