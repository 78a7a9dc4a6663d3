/*
 * Shows the password popup centered over the parent view once scheduleShow has posted it. If
 * showing throws, a window that did appear is dismissed while the activity is still alive.
 */
package com.taobao.cun.bundle.thpopup.render.template.weex.password;

import android.view.Gravity;

import com.taobao.cun.util.CunLogger;

public class ShowRunnable implements Runnable {
   public final PasswordPopupWindow window;

   public ShowRunnable(PasswordPopupWindow window) {
      this.window = window;
   }

   @Override
   public void run() {
      try {
         window.showAtLocation(window.parent, Gravity.CENTER, 0, 0);
         window.update();
         window.setFocusable(PasswordPopupWindow.isCloseable(window));
      } catch (Throwable e) {
         // Errors from showing are not logged; only an exception from the follow-up dismiss is.
         if (window.isShowing()) {
            try {
               if (window.activity == null || window.activity.isFinishing() || !window.isShowing()) {
                  return;
               }
               window.dismiss();
            } catch (Exception e1) {
               CunLogger.error("thpopup", "PasswordPopupWindow", e1.getMessage());
            }
         }
      }
   }
}
