/*
 * Handles the image context menu: item id 0 copies the image URL to the clipboard and confirms
 * with a toast, and item id 1 starts the image download. Every click is reported as handled.
 */
package com.taobao.browser;

import android.view.MenuItem;
import android.widget.Toast;

class ImageMenuClickListener implements MenuItem.OnMenuItemClickListener {
   final BrowserActivity browserActivity;

   ImageMenuClickListener(BrowserActivity activity) {
      this.browserActivity = activity;
   }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      switch(item.getItemId()) {
      case 0:
         BrowserActivity.putTextIntoClipboard(this.browserActivity, this.browserActivity.mImageUrl);
         Toast.makeText(this.browserActivity, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
         break;
      case 1:
         this.browserActivity.startDownloadImage();
      }

      return true;
   }
}
