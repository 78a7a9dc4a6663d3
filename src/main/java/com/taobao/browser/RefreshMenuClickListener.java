/*
 * Reloads the current page on click, and reports the click as handled exactly when the activity's
 * refresh returns true.
 */
package com.taobao.browser;

import android.view.MenuItem;

class RefreshMenuClickListener implements MenuItem.OnMenuItemClickListener {
   final BrowserActivity browserActivity;

   RefreshMenuClickListener(BrowserActivity activity) {
      this.browserActivity = activity;
   }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      return this.browserActivity.refreshCurrentPage();
   }
}
