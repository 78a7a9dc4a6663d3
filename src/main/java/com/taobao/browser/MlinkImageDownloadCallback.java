/*
 * On a finished download, checks that the key matches the pending mlink ticket's task id. It then
 * decodes the file into the activity's bitmap, refreshes the options menu if decoding worked, and
 * clears the ticket.
 */
package com.taobao.browser;

import android.graphics.BitmapFactory;

import com.taobao.cun.util.StringUtils;

import java.io.File;

import unnamed.DownloadCallbacks;

class MlinkImageDownloadCallback implements DownloadCallbacks.SuccessCallback {
   final BrowserActivity browserActivity;

   MlinkImageDownloadCallback(BrowserActivity activity) {
      this.browserActivity = activity;
   }

   @Override
   public void onSuccess(String key) {
      // Keys from other downloads, or keys that arrive when no ticket is pending, are ignored.
      if(this.browserActivity.mlinkTicket != null && StringUtils.isEqual(this.browserActivity.mlinkTicket.getTaskId(), key)) {
         File file = this.browserActivity.mlinkTicket.getFile();
         this.browserActivity.bitmap = BitmapFactory.decodeFile(file.getPath());
         if(this.browserActivity.bitmap != null) {
            this.browserActivity.supportInvalidateOptionsMenu();
         }

         // The ticket is cleared even when decoding returned null.
         this.browserActivity.mlinkTicket = null;
      }

   }
}
