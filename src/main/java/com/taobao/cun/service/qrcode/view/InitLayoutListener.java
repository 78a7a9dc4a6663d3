/*
 * One-shot global layout listener: on the first layout it centres the scan layout using the
 * recorded height, unregisters itself so later layouts skip it, and then creates the scan
 * controller.
 */
package com.taobao.cun.service.qrcode.view;

import android.util.Log;
import android.view.ViewTreeObserver;

/**
 * 监听布局初始化
 */
public class InitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final CunNativeScanView scanView;
  public InitLayoutListener(CunNativeScanView scanView) {
    this.scanView = scanView;
  }
  @Override
  public void onGlobalLayout() {
    Log.d("CunWeexScanView","initView---->initView");
    scanView.adjustScanLayout(CunNativeScanView.getLastViewHeight(scanView));
    scanView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    scanView.initScanner();
  }
}
