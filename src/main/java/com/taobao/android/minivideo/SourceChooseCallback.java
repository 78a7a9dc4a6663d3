/*
 * Permission callback that starts choosing a video source once access is granted. With exactly one
 * configured source it launches the recorder or the album picker directly and tags the intent with
 * a time-based sequence id, which it also adds to bridge.sequenceIds. With any other count it
 * shows the bridge's selection dialog built from sourceNames. A denial replies with
 * Status.NO_PERMISSION and a fixed msg.
 */
package com.taobao.android.minivideo;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.taobao.android.minivideo.album.SelectVideoActivity;
import com.alibaba.triver.embed.video.video.RecordVideoActivity;
import com.taobao.windmill.module.base.Status;

import java.util.Map;

/**
 * 封装视频源选择的权限回调
 */

class SourceChooseCallback implements VideoBridge.PermissionCallback {

  final VideoBridge bridge;
  final com.taobao.windmill.module.base.b callback;

  SourceChooseCallback(VideoBridge bridge, com.taobao.windmill.module.base.b callback) {
    this.bridge = bridge;
    this.callback = callback;
  }

  @Override
  public void onPermissionGranted() {
    if (bridge.sourceItems.length == 1) {//只有一种来源
      Intent intent = null;
      String seqId = null;
      if ("camera".equals(bridge.sourceItems[0])) {
        intent = new Intent(bridge.activity, RecordVideoActivity.class);
        intent.putExtra("maxDuration", bridge.maxDuration);
        // The id is the prefix followed by the current millisecond time, so two launches in the
        // same millisecond get the same id.
        seqId = "video_record_" + System.currentTimeMillis();
        intent.putExtra("VIDEO_SEQ_ID", seqId);
      } else if ("album".equals(bridge.sourceItems[0])) {
        intent = new Intent(bridge.activity, SelectVideoActivity.class);
        seqId = "video_select_" + System.currentTimeMillis();
        intent.putExtra("VIDEO_SELECT_SEQ_ID", seqId);
      }
      // A single source that is neither camera nor album leaves intent null, so nothing starts and
      // no id is recorded.
      if (intent != null && !TextUtils.isEmpty(seqId)) {
        bridge.sequenceIds.add(seqId);
        bridge.activity.startActivity(intent);
      }
    } else {
      // An empty sourceItems array also lands here, not only two or more sources.
      bridge.showSelectDialog(bridge.sourceNames);
    }
  }

  @Override
  public void onPermissionDenied(String msg) {
    // The msg parameter is not used in the reply.
    Map ret = new ArrayMap();
    ret.put("msg", "VideoBridge 没有权限进行录制操作");
    callback.a(Status.NO_PERMISSION, ret);
  }
}
