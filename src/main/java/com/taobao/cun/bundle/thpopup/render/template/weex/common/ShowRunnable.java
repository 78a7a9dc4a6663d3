/*
 * Shows the popup once posted to the container's queue, and falls back to dismissing it if showing
 * fails.
 */
package com.taobao.cun.bundle.thpopup.render.template.weex.common;

import android.view.Gravity;

import com.taobao.cun.util.CunLogger;

public class ShowRunnable implements Runnable{
	public final WeexPopupWindow popup;

	public ShowRunnable(WeexPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		try {
			// The popup is centered over the container's window with no offset and fills it
			// through its match-parent size.
			popup.showAtLocation(popup.container, Gravity.CENTER, 0, 0);
			popup.update();
			popup.setFocusable(WeexPopupWindow.isCloseable(popup));
		}catch (Throwable e) {
			// Failure handling dismisses only if the window did appear, with the same activity
			// guard as DismissRunnable.
			if(popup.isShowing()) {
				try {
					if(popup.activity == null || popup.activity.isFinishing()){
						return;
					}
					if(popup.isShowing()) {
						popup.dismiss();
					}
				}catch (Exception ee) {
					CunLogger.error("thpopup","WeexPopupWindow",ee.getMessage());
				}
			}
		}
	}

}
