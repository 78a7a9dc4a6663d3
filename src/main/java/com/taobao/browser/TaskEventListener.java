/*
 * Applies TaskEvent messages to one BrowserActivity: type 0 closes it with push-right animations,
 * 1 loads the payload URL, 2 goes back in the web view, and 3 marks the page for refresh. Other
 * types do nothing.
 */
package com.taobao.browser;

import com.taobao.cun.bundle.framework.MessageListener;

import unnamed.R;
import unnamed.TaskEvent;

class TaskEventListener implements MessageListener<TaskEvent> {
   final BrowserActivity browserActivity;

   TaskEventListener(BrowserActivity activity) {
      this.browserActivity = activity;
   }

   @Override
   public void onMessage(TaskEvent event) {
      // -1 targets every page, any other value only the activity with that hash code
      if(event.timestamp == -1L || this.browserActivity.hashCode() == event.timestamp) {
         if(event.type == 0) {
            this.browserActivity.finish();
            // The transition is set right after finish so the closing uses the push-right
            // animations.
            this.browserActivity.overridePendingTransition(R.anim.h5container_push_right_in, R.anim.h5container_push_right_out);
         } else if(event.type == 1) {
            if(this.browserActivity.browserWebView != null) {
               // For type 1 the payload must be a String URL, since it is cast before loading.
               this.browserActivity.browserWebView.loadUrl((String)event.payload);
            }
         } else if(event.type == 2) {
            if(this.browserActivity.browserWebView != null) {
               this.browserActivity.browserWebView.goBack();
            }
         } else if(event.type == 3) {
            this.browserActivity.needRefresh = true;
         }
      }

   }
}
