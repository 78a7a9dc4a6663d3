/*
 * Reads a stored mapping file as UTF-8 and hands the JSON to deliverMapping.
 */
package com.taobao.android.pissarro.album;

import com.taobao.android.pissarro.util.FileUtils;

import java.io.File;

class MappingFileReader implements Runnable {

  final StickerMappingLoader loader;
  final File file;
  final StickerMappingLoader.LoadCallback callback;

  MappingFileReader(StickerMappingLoader loader, File file,
      StickerMappingLoader.LoadCallback callback) {
    this.loader = loader;
    this.file = file;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      String json = FileUtils.readString(file, "UTF-8");
      loader.deliverMapping(json, callback);
    } catch (Exception e) {
      FileUtils.delete(file);
      loader.mainHandler.post(() -> callback.onFailed(e.getMessage()));
    }
  }

}
