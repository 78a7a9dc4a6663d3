package com.taobao.browser;

import com.taobao.cun.ui.errorview.CunErrorView;

/**
 * Reload button on the error view. It hides the view (8 is View.GONE) and then reloads.
 */
class BrowserActivity$2 implements CunErrorView.OnReloadClickListener {
   final BrowserActivity browserActivity;

   BrowserActivity$2(BrowserActivity activity) {
      this.browserActivity = activity;
   }

   @Override
   public void onReloadAction() {
      this.browserActivity.cunErrorView.setVisibility(8);
      this.browserActivity.refreshCurrentPage();
   }
}
