/*
 * Runs the cleanup after a Weex popup is dismissed. It cancels the window so no later show can
 * run, clears the container tag, records a close trace when the window has a config, and
 * unregisters the window from EventBus so show and hide events stop reaching it.
 */
package com.taobao.cun.bundle.thpopup.render.template.weex.common;

import com.taobao.cun.bundle.thpopup.R;
import com.taobao.cun.bundle.thpopup.trace.PopupTrace;

import de.greenrobot.event.EventBus;

public class DismissCleanupRunnable implements Runnable {
    public final DismissListener listener;

    public DismissCleanupRunnable(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The pending flag is cleared before cancel(), which sets the canceled flag that tryShow
        // and the render callback check before showing.
        WeexPopupWindow.setPendingShow(listener.window, false);
        listener.window.cancel();
        listener.window.container.setTag(R.id.popup_template_weex, null);
        if (WeexPopupWindow.getConfig(listener.window) != null) {
            PopupTrace.INSTANCE.trackClickClose(
                    WeexPopupWindow.getConfig(listener.window).getPageUrl(),
                    WeexPopupWindow.getConfig(listener.window).getTemplateType(),
                    WeexPopupWindow.getConfig(listener.window).getBizId());
        }
        EventBus.getDefault().unregister(listener.window);
    }

}
