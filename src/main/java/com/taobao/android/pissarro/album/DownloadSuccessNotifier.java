/*
 * Posted to the main thread by FileDownloader.notifySuccess, so the caller's onSuccess gets the
 * url and the file's text on that thread, not on the thread that read the file.
 */
package com.taobao.android.pissarro.album;

class DownloadSuccessNotifier implements Runnable {

  final FileDownloader downloader;
  final FileDownloader.DownloadCallback callback;
  final String url;
  final String content;

  DownloadSuccessNotifier(FileDownloader downloader,
      FileDownloader.DownloadCallback callback, String url, String content) {
    this.downloader = downloader;
    this.callback = callback;
    this.url = url;
    this.content = content;
  }

  @Override
  public void run() {
    callback.onSuccess(url, content);
  }

}
