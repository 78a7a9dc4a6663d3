/*
 * Handles the right navigation item: a supplied click listener receives the item's action view,
 * and otherwise TBNaviBar.rightItem.clicked is fired to the page.
 */
package com.taobao.browser;

import android.view.MenuItem;
import android.view.View;

class RightMenuClickListener implements MenuItem.OnMenuItemClickListener {
   final BrowserActivity browserActivity;
   final View.OnClickListener onClickListener;

   RightMenuClickListener(BrowserActivity activity, android.view.View.OnClickListener listener) {
      this.browserActivity = activity;
      this.onClickListener = listener;
   }

   @Override
   public boolean onMenuItemClick(MenuItem menuItem) {
      final MenuItem item = menuItem;
      // A supplied listener takes priority, so the page event is not fired when one is set. The
      // click counts as handled either way.
      if(this.onClickListener != null) {
         this.onClickListener.onClick(item.getActionView());
      } else if(this.browserActivity.wvContext != null) {
         this.browserActivity.wvContext.fireEvent("TBNaviBar.rightItem.clicked", "{}");
      }

      return true;
   }
}
