/*
 * Gesture listener that claims every single tap-up, and keeps an item click listener in a public
 * final field.
 */
package com.taobao.cun.bundle.share.pattern2.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class RecyclerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final RecyclerItemClickListener itemClickListener;

    public RecyclerGestureListener(RecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

}
