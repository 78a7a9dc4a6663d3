/*
 * Dismisses the password popup when scheduleDismiss has posted it to the parent view. It does
 * nothing when the activity is gone or finishing, or when the window is not showing, and it logs
 * any exception instead of throwing.
 */
package com.taobao.cun.bundle.thpopup.render.template.weex.password;

import com.taobao.cun.bundle.thpopup.R;
import com.taobao.cun.util.CunLogger;

import de.greenrobot.event.EventBus;

public class DismissRunnable implements Runnable {
   public final PasswordPopupWindow window;

   public DismissRunnable(PasswordPopupWindow window) {
      this.window = window;
   }

   @Override
   public void run() {
      try {
         if (window.activity == null || window.activity.isFinishing()) {
            return;
         }
         if (window.isShowing()) {
            // dismiss() also fires DismissListener, which repeats these reset steps and adds the
            // close trace and the clipboard clear.
            window.dismiss();
            PasswordPopupWindow.setShown(window, false);
            window.cancel();
            window.parent.setTag(R.id.popup_template_password_weex, null);
            EventBus.getDefault().unregister(window);
         }
      } catch (Exception e) {
         CunLogger.error("thpopup", "PasswordPopupWindow", e.getMessage());
      }
   }
}
