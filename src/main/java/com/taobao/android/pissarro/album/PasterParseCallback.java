/*
 * Receives the group texts in mapping order, parses each one as a PasterGroup with fastjson, and
 * reports the list through the PasterCallback held by the MappingLoadCallback.
 */
package com.taobao.android.pissarro.album;

import android.util.Log;

import com.taobao.android.pissarro.album.entities.PasterGroup;

import java.util.ArrayList;
import java.util.List;

class PasterParseCallback implements OrderedDownloadCollector.SortedResultListener {

  final MappingLoadCallback mappingCallback;

  PasterParseCallback(MappingLoadCallback mappingCallback) {
    this.mappingCallback = mappingCallback;
  }

  @Override
  public void onAllDownloaded(List<String> results) {
    List<PasterGroup> groups = new ArrayList<>();
    for (String cachePath : results) {
      PasterGroup group;
      try {
        group =
            com.alibaba.fastjson.JSON.parseObject(cachePath, PasterGroup.class);
      } catch (Exception e) {
        // A text that fails to parse is logged and skipped, so the list can be shorter than the
        // downloads but keeps their order.
        Log.e("Pissarro", "parse failure", e);
        continue;
      }
      groups.add(group);
    }
    mappingCallback.callback.onLoaded(groups);
  }

  @Override
  public void onFailure(String url) {
    mappingCallback.callback.onFailure(url);
  }

}
