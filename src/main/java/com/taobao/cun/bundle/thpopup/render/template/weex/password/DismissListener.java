/*
 * Runs whenever the password popup window closes, by any route. It resets the window so it cannot
 * be shown again, detaches it from its parent's tag and from the event bus, and traces the close.
 * It also wipes the clipboard when a clear request arrived.
 */
package com.taobao.cun.bundle.thpopup.render.template.weex.password;

import android.widget.PopupWindow;

import com.taobao.cun.bundle.clipboard.ClipBoardService;
import com.taobao.cun.bundle.thpopup.R;
import com.taobao.cun.bundle.thpopup.trace.PopupTrace;

import de.greenrobot.event.EventBus;

import unnamed.BundlePlatform;

public class DismissListener implements PopupWindow.OnDismissListener {
   public final PasswordPopupWindow window;

   public DismissListener(PasswordPopupWindow window) {
      this.window = window;
   }

   @Override
   public void onDismiss() {
      PasswordPopupWindow.setShown(window, false);
      // cancel() also stops the Weex view, and the canceled flag it sets blocks any later tryShow
      // or render-driven show of this instance.
      window.cancel();
      window.parent.setTag(R.id.popup_template_password_weex, null);
      EventBus.getDefault().unregister(window);
      if (PasswordPopupWindow.getConfig(window) != null) {
         PopupTrace.INSTANCE.trackClickClose(PasswordPopupWindow.getConfig(window).getPageUrl(), PasswordPopupWindow.getConfig(window).getTemplateType(), PasswordPopupWindow.getConfig(window).getBizId());
      }
      // Wipe the clipboard when a password-clear request arrived while the popup was up
      if (PasswordPopupWindow.isCleared(window)) {
         BundlePlatform.getService(ClipBoardService.class).clearContent(window.activity, new ClipboardCallback(this));
      }
   }
}
