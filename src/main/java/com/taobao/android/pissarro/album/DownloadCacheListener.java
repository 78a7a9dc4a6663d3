/*
 * Receives the result of a tracker download that FileDownloader starts when no cached file exists.
 * On success it reads the saved file with the requested charset and hands the text on.
 */
package com.taobao.android.pissarro.album;

import com.taobao.android.pissarro.util.FileUtils;

import java.io.File;

import unnamed.DownloadListener;

class DownloadCacheListener implements DownloadListener {

  final FileDownloader downloader;
  final String charset;
  final FileDownloader.DownloadCallback callback;

  DownloadCacheListener(FileDownloader downloader, String charset,
      FileDownloader.DownloadCallback callback) {
    this.downloader = downloader;
    this.charset = charset;
    this.callback = callback;
  }

  @Override
  public void onDownloadSuccess(String url, String filePath) {
    String content =
        FileUtils.readString(new File(filePath), charset);
    downloader.notifySuccess(url, content, callback);
  }

  @Override
  public void onDownloadFailure(String url, String error) {
    // The error text is passed in the url position, so DownloadCallback.onFailure receives the
    // error message.
    downloader.notifyFailure(error, callback);
  }

}
