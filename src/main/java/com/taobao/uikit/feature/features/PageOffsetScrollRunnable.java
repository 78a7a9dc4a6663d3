/*
 * Scrolls the BinaryPageFeature's list so the item at its current index sits offset pixels from
 * the top, then marks the page adjustment complete. On Honeycomb and later it scrolls smoothly
 * over duration milliseconds and posts the state reset for when that time has passed. On older
 * versions it jumps at once and resets the state right away.
 */
package com.taobao.uikit.feature.features;

import android.os.Build;

class PageOffsetScrollRunnable implements Runnable {
    final int duration;
    final BinaryPageFeature feature;
    final int offset;

    PageOffsetScrollRunnable(BinaryPageFeature feature, int offset, int duration) {
        this.feature = feature;
        this.offset = offset;
        this.duration = duration;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // currentIndex is read when the runnable runs, not when it is built.
            this.feature.host.smoothScrollToPositionFromTop(this.feature.currentIndex, this.offset, this.duration);
            this.feature.host.postDelayed(new OffsetStateResetRunnable(this), this.duration);
            return;
        }
        this.feature.host.setSelectionFromTop(this.feature.currentIndex, this.offset);
        if (this.feature.pageState == BinaryPageFeature.PageState.Asjusting) {
            this.feature.pageState = BinaryPageFeature.PageState.Complete;
        }
    }
}
