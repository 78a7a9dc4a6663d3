/*
 * Fetches a url's text through the Tracker from PissarroManager. If the tracker's cache file for
 * the request already exists, it is read on a background executor; otherwise the tracker downloads
 * it and a listener reads the saved file. Either path ends in notifySuccess or notifyFailure,
 * which post the callback to this instance's main-thread handler, so DownloadCallback methods run
 * on the main thread.
 */
package com.taobao.android.pissarro.album;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.android.pissarro.PissarroManager;

import java.io.File;
import java.nio.charset.Charset;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.DownloadRequest;
import unnamed.Tracker;

public class FileDownloader {

  /**
   * One single-thread executor is shared by every instance, so cached-file reads from all
   * downloaders run one after another.
   */
  private static Executor executor = Executors.newSingleThreadExecutor();

  public Context context;

  private Tracker cache;

  private Handler mainHandler = new Handler(Looper.getMainLooper());

  public FileDownloader(Context context) {
    this.context = context;
    cache = PissarroManager.getTracker();
  }

  public void download(String url, DownloadCallback callback) {
    // Uses the name of the platform default charset.
    download(url, Charset.defaultCharset().name(), callback);
  }

  public void download(String url, String charset, DownloadCallback callback) {
    DownloadRequest request = new DownloadRequest(url, context);
    File targetFile = cache.getCacheFile(request);
    if (targetFile.exists()) {
      executor.execute(new CachedFileReadTask(this, targetFile, charset, url,
          callback));
    } else {
      DownloadCacheListener listener =
          new DownloadCacheListener(this, charset, callback);
      cache.download(request, listener);
    }
  }

  final void notifySuccess(String url, String content, DownloadCallback callback) {
    mainHandler.post(new DownloadSuccessNotifier(this, callback, url, content));
  }

  final void notifyFailure(String url, DownloadCallback callback) {
    mainHandler.post(new DownloadErrorNotifier(this, callback, url));
  }

  public static interface DownloadCallback {

    void onSuccess(String url, String content);

    void onFailure(String url);

  }

}
