/*
 * Runnable that fades out the given finder view when it runs.
 */
package com.taobao.cun.service.qrcode.view;

public class ScanStarter implements Runnable {
  public final CunFinderView finderView;
  public ScanStarter(CunFinderView finderView) {
    this.finderView = finderView;
  }
  @Override
  public void run() {
    finderView.fadeOut();
  }
}
