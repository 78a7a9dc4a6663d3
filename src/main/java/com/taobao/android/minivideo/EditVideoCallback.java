/*
 * Permission callback for an edit-video request. It keeps the bridge, the request params and a
 * result callback, and the permission outcome decides which call is made on that callback.
 */
package com.taobao.android.minivideo;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.embed.video.video.VideoRecordTracker;
import com.taobao.windmill.module.base.Status;

import java.util.Map;

class EditVideoCallback implements VideoBridge.PermissionCallback {

  final VideoBridge bridge;
  final JSONObject params;
  final com.taobao.windmill.module.base.b callback;

  EditVideoCallback(VideoBridge bridge, JSONObject params, com.taobao.windmill.module.base.b callback) {
    this.bridge = bridge;
    this.params = params;
    this.callback = callback;
  }

  @Override
  public void onPermissionGranted() {
    // filePath is read without a check, so it is null when the params have no such key, and it is
    // passed to the tracker as it is.
    String filePath = params.getString("filePath");
    long timestamp = System.currentTimeMillis();
    // The tracker gets the bridge's activity, the path, the current time in milliseconds and a
    // fixed 0L.
    VideoRecordTracker.track(bridge.activity, filePath, timestamp, 0L);
    ArrayMap ret = new ArrayMap();
    // Success is reported right after the video is handed to the album, with an empty map.
    callback.a(ret);
  }

  @Override
  public void onPermissionDenied(String msg) {
    // The msg argument is ignored; the reply always carries the same fixed message under key msg
    // with Status.NO_PERMISSION.
    Log.e("VideoBridge", "Permission denied");
    Map ret = new ArrayMap();
    ret.put("msg", "VideoBridge 没有权限进行录制操作");
    callback.a(Status.NO_PERMISSION, ret);
  }
}
