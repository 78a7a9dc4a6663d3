/*
 * Posted to the main thread by FileDownloader.notifyFailure, so the caller's onFailure runs there
 * with the string that was given as url.
 */
package com.taobao.android.pissarro.album;

class DownloadErrorNotifier implements Runnable {

  final FileDownloader downloader;
  final FileDownloader.DownloadCallback callback;
  final String url;

  DownloadErrorNotifier(FileDownloader downloader,
      FileDownloader.DownloadCallback callback, String url) {
    this.downloader = downloader;
    this.callback = callback;
    this.url = url;
  }

  @Override
  public void run() {
    callback.onFailure(url);
  }

}
