/*
 * Serves as one shared DownloadCallback for several downloads whose results may arrive in any
 * order. Each result is tagged with its url's position, and a success counter decides when the
 * sorted texts are released. When the callbacks come from FileDownloader, they run one at a time
 * on the main thread.
 */
package com.taobao.android.pissarro.album;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects downloaded contents and hands them over in the order of the given urls
 * once every url has been received.
 */
public class OrderedDownloadCollector implements FileDownloader.DownloadCallback {

  private List<String> urls;
  private SortedResultListener callback;
  private List<IndexedUrl> results = new ArrayList<>();
  private int receivedCount;

  public OrderedDownloadCollector(List<String> urls, SortedResultListener callback) {
    this.urls = urls;
    this.callback = callback;
  }

  @Override
  public void onSuccess(String url, String content) {
    IndexedUrl indexedUrl = new IndexedUrl();
    // The downloaded content, not the url, goes into the url field. The index is the url's first
    // position in the list, or -1 if the url is absent.
    indexedUrl.url = content;
    indexedUrl.index = urls.indexOf(url);
    results.add(indexedUrl);

    receivedCount++;
    // Example: urls [a, b, c] answered in the order c, a, b get indexes 2, 0, 1; the third success
    // sorts them to 0, 1, 2 and passes on the texts for a, b, c. A failure does not add to the
    // count.
    if (receivedCount == urls.size()) {
      Collections.sort(results);
      List<String> list = new ArrayList<>();
      for (IndexedUrl indexedUrl1 : results) {
        list.add(indexedUrl1.url);
      }
      callback.onAllDownloaded(list);
    }
  }

  @Override
  public void onFailure(String url) {
    callback.onFailure(url);
  }
  
  public interface SortedResultListener {
    
    void onAllDownloaded(List<String> results);

    void onFailure(String url);

  }

  public class IndexedUrl implements Comparable {

    public String url;
    public int index;

    @Override
    public int compareTo(@NonNull Object another) {
      return compareByIndex((IndexedUrl) another);
    }

    public int compareByIndex(@NonNull IndexedUrl another) {
      // Indexes are small list positions, so the subtraction cannot overflow.
      return index - another.index;
    }

  }

}
