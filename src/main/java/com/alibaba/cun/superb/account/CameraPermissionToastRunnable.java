/*
 * Shows a long toast asking the user to grant camera permission, since scanning cannot work
 * without it.
 */
package com.alibaba.cun.superb.account;

import android.view.View;
import android.widget.Toast;

public class CameraPermissionToastRunnable implements Runnable {
  public final SuperbUserLoginFragment fragment;

  public final View view;

  public CameraPermissionToastRunnable(SuperbUserLoginFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  @Override
  public void run() {
    // The toast takes its context from the stored view rather than from the fragment.
    Toast.makeText(view.getContext(), "请给予相机权限，否则无法使用扫一扫功能", Toast.LENGTH_LONG).show();
  }
}
