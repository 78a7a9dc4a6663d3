/*
 * Runs the activity's mlinkonclick script in the web view as a javascript: URL. The click is
 * reported as handled only when both the script and the web view are present.
 */
package com.taobao.browser;

import android.text.TextUtils;
import android.view.MenuItem;

class MlinkMenuClickListener implements MenuItem.OnMenuItemClickListener {
   final BrowserActivity browserActivity;

   MlinkMenuClickListener(BrowserActivity activity) {
      this.browserActivity = activity;
   }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      if(!TextUtils.isEmpty(this.browserActivity.mlinkonclick) && this.browserActivity.browserWebView != null) {
         this.browserActivity.browserWebView.loadUrl("javascript:" + this.browserActivity.mlinkonclick);
         return true;
      } else {
         return false;
      }
   }
}
