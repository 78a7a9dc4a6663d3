/*
 * Ignores the intent's contents and asks the owning BrowserActivity to re-check its download
 * status on each broadcast.
 */
package com.taobao.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadStatusReceiver extends BroadcastReceiver {
   final BrowserActivity browserActivity;

   DownloadStatusReceiver(BrowserActivity activity) {
      this.browserActivity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      this.browserActivity.checkStatus();
   }
}
