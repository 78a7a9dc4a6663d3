package com.taobao.browser;

import android.view.MenuItem;

/**
 * Refresh menu item. The tap counts as handled when refreshCurrentPage returns true.
 */
class BrowserActivity$9 implements MenuItem.OnMenuItemClickListener {
   final BrowserActivity browserActivity;

   BrowserActivity$9(BrowserActivity activity) {
      this.browserActivity = activity;
   }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      return this.browserActivity.refreshCurrentPage();
   }
}
