/*
 * Handles the download of the sticker mapping file for StickerMappingLoader. On success it stores
 * the current time under "timestamp" in the loader's preferences, reads the file as UTF-8 and
 * passes the JSON to deliverMapping. On failure it posts the error to the main thread.
 */
package com.taobao.android.pissarro.album;

import com.taobao.android.pissarro.util.FileUtils;

import java.io.File;

import unnamed.DownloadListener;

class MappingDownloadListener implements DownloadListener {

  final StickerMappingLoader loader;
  final StickerMappingLoader.LoadCallback callback;

  MappingDownloadListener(StickerMappingLoader loader,
      StickerMappingLoader.LoadCallback callback) {
    this.loader = loader;
    this.callback = callback;
  }

  @Override
  public void onDownloadSuccess(String url, String filePath) {
    loader.preferences.edit().putLong("timestamp", System.currentTimeMillis())
        .commit();
    String json =
        FileUtils.readString(new File(filePath), "UTF-8");
    loader.deliverMapping(json, callback);
  }

  @Override
  public void onDownloadFailure(String url, String error) {
    loader.mainHandler.post(new MappingErrorNotifier(this, error));
  }

}
