/*
 * Dismiss callback for WeexPopupWindow that defers the cleanup to the container's message queue.
 */
package com.taobao.cun.bundle.thpopup.render.template.weex.common;

import android.widget.PopupWindow;

public class DismissListener implements PopupWindow.OnDismissListener {
    public final WeexPopupWindow window;

    public DismissListener(WeexPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onDismiss() {
        // The cleanup runs later, not inside the dismiss callback itself.
        window.container.post(new DismissCleanupRunnable(this));
    }

}
