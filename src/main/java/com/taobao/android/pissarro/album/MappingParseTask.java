/*
 * Parses mapping JSON with fastjson into StickerMappingLoader.Mapping, stores it on the loader and
 * reports it through the callback.
 */
package com.taobao.android.pissarro.album;

class MappingParseTask implements Runnable {

  final StickerMappingLoader loader;
  final String json;
  final StickerMappingLoader.LoadCallback callback;

  MappingParseTask(StickerMappingLoader loader, String json,
      StickerMappingLoader.LoadCallback callback) {
    this.loader = loader;
    this.json = json;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      loader.mapping = com.alibaba.fastjson.JSON.parseObject(json,
          StickerMappingLoader.Mapping.class);
    } catch (Exception e) {
      callback.onFailed(e.getMessage());
      return;
    }
    callback.onLoaded(loader.mapping);
  }

}
