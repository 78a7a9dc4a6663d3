/*
 * Turns a loaded sticker mapping into paster groups. It keeps the mapping items chosen by
 * filterByIds and downloads each item's url. One OrderedDownloadCollector gathers the texts in
 * item order for PasterParseCallback.
 */
package com.taobao.android.pissarro.album;

import java.util.ArrayList;
import java.util.List;

class MappingLoadCallback implements StickerMappingLoader.LoadCallback {

  final PasterManager manager;
  final List ids;
  final PasterManager.PasterCallback callback;

  MappingLoadCallback(PasterManager manager, List ids, PasterManager.PasterCallback callback) {
    this.manager = manager;
    this.ids = ids;
    this.callback = callback;
  }

  @Override
  public void onLoaded(StickerMappingLoader.Mapping mapping) {
    List<StickerMappingLoader.MappingItem> items = manager.filterByIds(ids, mapping.mapping);
    List<String> urls = new ArrayList<>();
    for (StickerMappingLoader.MappingItem item : items) {
      urls.add(item.url);
    }
    OrderedDownloadCollector collector = new OrderedDownloadCollector(urls,
        new PasterParseCallback(this));
    for (String url : urls) {
      // Each url gets its own FileDownloader and is read as "gbk". All of them share the
      // collector, which reports once every url has succeeded.
      new FileDownloader(manager.appContext)
          .download(url, "gbk", collector);
    }
  }

  @Override
  public void onFailed(String message) {
    callback.onFailure(message);
  }

}
