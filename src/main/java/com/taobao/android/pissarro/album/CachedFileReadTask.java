/*
 * Reads an already cached download on FileDownloader's background executor, using the charset the
 * caller asked for, and hands the text to notifySuccess, which posts the result to the main
 * thread.
 */
package com.taobao.android.pissarro.album;

import com.taobao.android.pissarro.util.FileUtils;

import java.io.File;

class CachedFileReadTask implements Runnable {

  final FileDownloader downloader;
  final File file;
  final String charset;
  final String url;
  final FileDownloader.DownloadCallback callback;

  CachedFileReadTask(FileDownloader downloader, File file, String charset, String url,
      FileDownloader.DownloadCallback callback) {
    this.downloader = downloader;
    this.file = file;
    this.charset = charset;
    this.url = url;
    this.callback = callback;
  }

  @Override
  public void run() {
    String content = FileUtils.readString(file, charset);
    downloader.notifySuccess(url, content, callback);
  }


}
