/*
 * Scrolls the BinaryPageFeature's list so the item after the current index lines up with the top,
 * then marks the page adjustment complete. On older platform versions it jumps there and resets
 * the state right away.
 */
package com.taobao.uikit.feature.features;

import android.os.Build;

class PageScrollRunnable implements Runnable {
    final int delay;
    final BinaryPageFeature feature;

    PageScrollRunnable(BinaryPageFeature feature, int delay) {
        this.feature = feature;
        this.delay = delay;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // delay is both the smooth-scroll duration and the wait before the state reset, so the
            // reset comes when the scroll should have ended.
            this.feature.host.smoothScrollToPositionFromTop(this.feature.currentIndex + 1, 0, this.delay);
            this.feature.host.postDelayed(new PageStateResetRunnable(this), this.delay);
            return;
        }
        this.feature.host.setSelectionFromTop(this.feature.currentIndex + 1, 0);
        if (this.feature.pageState == BinaryPageFeature.PageState.Asjusting) {
            this.feature.pageState = BinaryPageFeature.PageState.Complete;
        }
    }
}
