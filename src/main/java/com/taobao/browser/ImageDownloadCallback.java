/*
 * Shows image download progress for BrowserActivity in a ProgressDialog2. Progress messages open
 * or update the dialog. Success or failure dismiss it, then either hand the file path to the
 * activity or show the error as a toast.
 */
package com.taobao.browser;

import android.widget.Toast;

import com.taobao.browser.utils.DownloadImgUtil;
import com.taobao.cun.ui.ProgressDialog2;

class ImageDownloadCallback implements DownloadImgUtil.DownloadToFileCallback {
   final BrowserActivity browserActivity;
   final ProgressDialog2 progressDialog;

   ImageDownloadCallback(BrowserActivity activity, ProgressDialog2 dialog) {
      this.browserActivity = activity;
      this.progressDialog = dialog;
   }

   @Override
   public void onDownloadFailure(String message) {
      // The dialog is dismissed only while the activity is not finishing and the dialog exists and
      // is showing, but the toast is shown regardless.
      if(!this.browserActivity.isFinishing() && this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

      Toast.makeText(this.browserActivity, message, Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onDownloadSuccess(String filePath) {
      if(!this.browserActivity.isFinishing() && this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

      this.browserActivity.downloadSuccessful("image", filePath);
   }

   @Override
   public void onDownloading(String message) {
      // The first progress message shows the dialog, and later ones only replace its text.
      if(!this.browserActivity.isFinishing() && this.progressDialog != null) {
         this.progressDialog.setMessage(message);
         if(!this.progressDialog.isShowing()) {
            this.progressDialog.show();
         }
      }

   }
}
