package com.taobao.browser;

import android.view.View;

import com.taobao.cun.ui.errorview.CunErrorView;

/**
 * Reload button on the error view. It hides the view and then reloads.
 */
class ErrorViewReloadListener implements CunErrorView.OnReloadClickListener {
   final BrowserActivity browserActivity;

   ErrorViewReloadListener(BrowserActivity activity) {
      this.browserActivity = activity;
   }

   @Override
   public void onReloadAction() {
      // The view is hidden before the reload, so the error view no longer covers the page.
      this.browserActivity.cunErrorView.setVisibility(View.GONE);
      this.browserActivity.refreshCurrentPage();
   }
}
