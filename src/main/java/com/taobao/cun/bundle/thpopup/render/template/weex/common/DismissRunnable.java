/*
 * Dismisses a showing popup when posted to the container's queue.
 */
package com.taobao.cun.bundle.thpopup.render.template.weex.common;

import com.taobao.cun.util.CunLogger;

public class DismissRunnable implements Runnable{
	public final WeexPopupWindow popup;
	public DismissRunnable(WeexPopupWindow popup){
		this.popup=popup;
	}
	@Override
	public void run() {
		// Posted work may run after the activity is gone, so a missing or finishing activity is
		// skipped and any exception is only logged.
		try{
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
