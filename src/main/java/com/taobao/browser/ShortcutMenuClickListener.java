/*
 * Creates a shortcut from the activity's stored shortcut URL, title and bitmap when clicked, and
 * always reports the click as handled.
 */
package com.taobao.browser;

import android.view.MenuItem;

import com.taobao.browser.utils.BrowserUtil;

class ShortcutMenuClickListener implements MenuItem.OnMenuItemClickListener {
   final BrowserActivity browserActivity;

   ShortcutMenuClickListener(BrowserActivity activity) {
      this.browserActivity = activity;
   }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      BrowserUtil.createShortCut(this.browserActivity, this.browserActivity.shortcut_url, this.browserActivity.shortcut_title, this.browserActivity.shortcut_bitmap);
      return true;
   }
}
