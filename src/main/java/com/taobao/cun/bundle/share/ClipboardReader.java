/*
 * When run, reads the text of the first clipboard item and hands it to the callback. It passes an
 * empty string when there is no clipboard service, no clip, no items, a null first item, empty
 * text or any exception. Every path ends in a call to onRead, so the callback always gets a value.
 */
package com.taobao.cun.bundle.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public final class ClipboardReader implements Runnable {
  public static transient volatile IpChange $ipChange;
  public final Activity activity;
  public final TaoPasswordManager.ClipboardCallback callback;

  public ClipboardReader(Activity activity, TaoPasswordManager.ClipboardCallback callback) {
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void run() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("run.()V", new Object[]{this});
      return;
    }

    try {
      // The service is looked up on each run from the held activity; a null activity throws here,
      // and the catch below reports that as "".
      android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
      if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() < 1) {
          callback.onRead("");
          return;
        }

        ClipData.Item item = clipData.getItemAt(0);
        if (item == null) {
          callback.onRead("");
          return;
        }

        // getText returns null for clips that carry only a URI or an intent, and TextUtils.isEmpty
        // treats that the same as "".
        CharSequence charSequence = item.getText();
        if (TextUtils.isEmpty(charSequence)) {
          callback.onRead("");
          return;
        }

        callback.onRead(charSequence.toString());
      } else {
        callback.onRead("");
      }
    }
    catch (Exception e) {
      // If onRead itself throws inside the try, the callback is called a second time here with "".
      e.printStackTrace();
      callback.onRead("");
    }
  }
}
