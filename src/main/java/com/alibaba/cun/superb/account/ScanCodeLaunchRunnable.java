/*
 * Opens the scan-code page through a bundle route, using the view's context, with no tab shown and
 * a hint about the login QR code.
 */
package com.alibaba.cun.superb.account;

import android.view.View;

import unnamed.BundlePlatform;
import unnamed.RouteCallback;

public class ScanCodeLaunchRunnable implements Runnable {
  public final SuperbUserLoginFragment fragment;

  public final View view;

  public ScanCodeLaunchRunnable(SuperbUserLoginFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  @Override
  public void run() {
    String barcodeUrl = "cunpartner://home/scancode?type=767&hasTab=false&barCodeHintText=扫描TdBank登录二维码";
    // A null RouteCallback is passed, so no routing result comes back to this runnable.
    BundlePlatform.openBundle(view.getContext(), barcodeUrl, (RouteCallback) null);
  }
}
