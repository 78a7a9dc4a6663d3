/*
 * Handles a tap in the source selection dialog: it dismisses the dialog, then maps the tapped name
 * to an activity. Names are matched against the literal strings 相册, which opens the album picker,
 * and 相机, which opens the recorder with the bridge's maxDuration. Each launch gets a fresh
 * time-based sequence id under its own extra key and adds it to bridge.sequenceIds before the
 * activity starts.
 */
package com.taobao.android.minivideo;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.taobao.android.minivideo.album.SelectVideoActivity;
import com.alibaba.triver.embed.video.video.RecordVideoActivity;

class SourceDialogClickListener implements DialogInterface.OnClickListener {

  final VideoBridge bridge;
  final String[] sourceNames;

  SourceDialogClickListener(VideoBridge bridge, String[] sourceNames) {
    this.bridge = bridge;
    this.sourceNames = sourceNames;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // which indexes the sourceNames array given to the constructor, so that array must list the
    // names in the order the dialog shows them.
    if ("相册".equals(sourceNames[which])) {
      Intent intent = new Intent(bridge.activity, SelectVideoActivity.class);
      String seqId = "video_select_" + System.currentTimeMillis();
      intent.putExtra("VIDEO_SELECT_SEQ_ID", seqId);
      bridge.sequenceIds.add(seqId);
      bridge.activity.startActivity(intent);
    } else if ("相机".equals(sourceNames[which])) {//摄像头录制
      Intent intent = new Intent(bridge.activity, RecordVideoActivity.class);
      intent.putExtra("maxDuration", bridge.maxDuration);
      String seqId = "video_record_" + System.currentTimeMillis();
      intent.putExtra("VIDEO_SEQ_ID", seqId);
      bridge.sequenceIds.add(seqId);
      bridge.activity.startActivity(intent);
    } else {
      // Any other name only shows a long toast: no id is recorded and no activity starts.
      Toast.makeText(bridge.activity, "暂不支持该来源", Toast.LENGTH_LONG).show();
    }
  }
}
