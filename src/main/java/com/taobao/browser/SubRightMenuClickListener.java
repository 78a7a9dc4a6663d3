/*
 * Fires didClickSubRightButton with an empty payload to the page when a WindVane context exists.
 * The click is always reported as handled.
 */
package com.taobao.browser;

import android.view.MenuItem;

class SubRightMenuClickListener implements MenuItem.OnMenuItemClickListener {
   final BrowserActivity browserActivity;

   SubRightMenuClickListener(BrowserActivity activity) {
      this.browserActivity = activity;
   }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      if(this.browserActivity.wvContext != null) {
         this.browserActivity.wvContext.fireEvent("didClickSubRightButton", "{}");
      }

      return true;
   }
}
