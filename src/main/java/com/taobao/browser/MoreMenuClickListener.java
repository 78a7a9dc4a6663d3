/*
 * Fires TBNaviBar.moreItem.clicked to the page when a "more" menu item is clicked, passing the
 * item's index taken from its intent extra.
 */
package com.taobao.browser;

import android.view.MenuItem;

import org.json.JSONException;
import org.json.JSONObject;

class MoreMenuClickListener implements MenuItem.OnMenuItemClickListener {
   final BrowserActivity browserActivity;

   MoreMenuClickListener(BrowserActivity activity) {
      this.browserActivity = activity;
   }

   @Override
   public boolean onMenuItemClick(MenuItem menuItem) {
      MenuItem item = menuItem;
      JSONObject object = new JSONObject();
      int resultIndex = -1;
      if(item.getIntent() != null) {
         resultIndex = item.getIntent().getIntExtra("index", -1);
      }

      // A missing intent or index extra leaves -1, so the event carries "{}". Index 2 yields
      // {"index":2}.
      if(resultIndex >= 0) {
         try {
            object.put("index", resultIndex);
         } catch (JSONException error) {

         }
      }

      // Without a WindVane context nothing is fired, but the click is still reported as handled.
      if(this.browserActivity.wvContext != null) {
         this.browserActivity.wvContext.fireEvent("TBNaviBar.moreItem.clicked", object.toString());
      }

      return true;
   }
}
