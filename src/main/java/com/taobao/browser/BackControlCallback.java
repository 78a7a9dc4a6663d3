/*
 * Handles the page's JavaScript answer to a back press. Any value other than "false" fires
 * wvBackClickEvent to the page. "false" injects a back key event through the shell and flags that
 * native back was hooked by JavaScript.
 */
package com.taobao.browser;

import android.view.KeyEvent;
import android.webkit.ValueCallback;

import java.io.IOException;

class BackControlCallback implements ValueCallback<String> {
   final BrowserActivity browserActivity;

   BackControlCallback(BrowserActivity activity) {
      this.browserActivity = activity;
   }

   @Override
   public void onReceiveValue(String value) {
      // Quotes are stripped because evaluated values arrive JSON-encoded, so "\"false\"" also
      // counts as false.
      if(!"false".equals(value.replace("\"", "").replace("\'", ""))) {
         this.browserActivity.browserWebView.getWVCallBackContext().fireEvent("wvBackClickEvent", "{}");
      } else {
         Runtime runtime = Runtime.getRuntime();

         // simulates a hardware back key press
         try {
            runtime.exec("input keyevent " + KeyEvent.KEYCODE_BACK);
         } catch (IOException e) {
            e.printStackTrace();
         }

         this.browserActivity.isHookNativeBackByJs = true;
      }

   }
}
