package com.taobao.android.minivideo;

import android.content.DialogInterface;

/**
 * Only closes the dialog; the bridge reference is held but never used.
 */
class DismissDialogClickListener implements DialogInterface.OnClickListener {

  final VideoBridge bridge;

  DismissDialogClickListener(VideoBridge bridge) {
    this.bridge = bridge;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
}
