/*
 * Gesture listener that reports every single tap-up as handled and keeps the
 * RecyclerItemClickListener it was built with in a public final field; it overrides no other
 * gesture.
 */
package com.taobao.cun.bundle.share.pattern.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureTapListener extends GestureDetector.SimpleOnGestureListener {

    public final RecyclerItemClickListener itemClickListener;

    public GestureTapListener(final RecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returning true tells GestureDetector that the tap was consumed, so its onTouchEvent returns
     * true for that event.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
