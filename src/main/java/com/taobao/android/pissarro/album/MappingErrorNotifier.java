/*
 * Runs on the loader's main handler and reports a mapping download error through the parent
 * listener's LoadCallback.onFailed.
 */
package com.taobao.android.pissarro.album;

class MappingErrorNotifier implements Runnable {

  final MappingDownloadListener parent;
  final String message;

  MappingErrorNotifier(MappingDownloadListener parent, String message) {
    this.parent = parent;
    this.message = message;
  }

  @Override
  public void run() {
    parent.callback.onFailed(message);
  }

}
