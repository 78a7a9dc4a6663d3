/*
 * Opens a finished download when clicked: images go to the album through the activity, and other
 * files are opened by the system with a MIME type.
 */
package com.taobao.browser;

import android.view.View;

import com.taobao.browser.utils.FileConstant;

class OpenDownloadClickListener implements View.OnClickListener {
   final BrowserActivity browserActivity;
   final String fileType;
   final String path;

   OpenDownloadClickListener(BrowserActivity activity, String fileType, String path) {
      this.browserActivity = activity;
      this.fileType = fileType;
      this.path = path;
   }

   @Override
   public void onClick(View view) {
      if("image".equals(this.fileType)) {
         this.browserActivity.jumpToAlbum(this.path);
      } else {
         // The MIME type comes from the activity's current downloadFileType, not from the fileType
         // given to this listener.
         BrowserActivity.openAndroidFile(this.browserActivity, this.path, FileConstant.getMimeType(this.browserActivity.downloadFileType));
      }

   }
}
