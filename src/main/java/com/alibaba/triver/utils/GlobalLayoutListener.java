/*
 * Watches layout changes of a SoftKeyboardObserver's decor view to infer soft keyboard show and
 * hide events. It compares the visible frame height with the last height stored on that observer
 * and updates that height.
 */
package com.alibaba.triver.utils;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SoftKeyboardObserver observer;

    GlobalLayoutListener(SoftKeyboardObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        this.observer.decorView.getWindowVisibleDisplayFrame(rect);

        int visibleHeight = rect.height();

        System.out.println("" + visibleHeight);

        // The first layout only records a baseline; zero doubles as "not yet measured".
        if (this.observer.lastHeight == 0) {
            this.observer.lastHeight = visibleHeight;
            return;
        }

        if (this.observer.lastHeight == visibleHeight) {
            return;
        }

        // Changes of 200 px or less are ignored and do not update lastHeight, so small shifts add
        // up against the old baseline. For example, a drop from 2000 to 1200 reports shown with
        // 800.
        if (this.observer.lastHeight - visibleHeight > 200) {
            if (this.observer.listener != null) {
                this.observer.listener.onKeyboardShown(this.observer.lastHeight - visibleHeight);
            }

            this.observer.lastHeight = visibleHeight;
            return;
        }

        if (visibleHeight - this.observer.lastHeight > 200) {

            if (this.observer.listener != null) {
                this.observer.listener.onKeyboardHidden(visibleHeight - this.observer.lastHeight);
            }
            this.observer.lastHeight = visibleHeight;
            return;
        }
    }
}
