/*
 * Dialog button handler that ignores which button was pressed: it always dismisses the dialog
 * first and then calls bridge.context.a with Status.USER_CANCELED and a new empty ArrayMap.
 */
package com.taobao.android.minivideo;

import android.content.DialogInterface;
import android.support.v4.util.ArrayMap;

import com.taobao.windmill.module.base.Status;

/**
 * Closes the dialog and answers the pending chooseVideo as cancelled.
 */
class DismissDialogClickListener implements DialogInterface.OnClickListener {

  final VideoBridge bridge;

  DismissDialogClickListener(VideoBridge bridge) {
    this.bridge = bridge;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
    bridge.context.a(Status.USER_CANCELED, new ArrayMap());
  }
}
