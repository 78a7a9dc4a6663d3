/*
 * Makes a floating view draggable through FloatingViewHelper's static drag fields, the same fields
 * FloatBallDragListener uses. Moving more than 20 px from the press point on either axis switches
 * to dragging. While dragging, the view is centred on the touch point, 25 px higher, and the event
 * is consumed.
 */
package com.alibaba.triver.tools;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

final class FloatViewDragListener implements View.OnTouchListener {

    final View view;

    FloatViewDragListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                FloatingViewHelper.dragStartX = event.getRawX();
                FloatingViewHelper.dragStartY = event.getRawY();
                // Cleared on each press, so small jitter under the 20 px threshold still counts as
                // a tap.
                FloatingViewHelper.isVisible = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawY() - FloatingViewHelper.dragStartY) > 20
                    || Math.abs(event.getRawX() - FloatingViewHelper.dragStartX) > 20) {
                    FloatingViewHelper.isVisible = true;
                }
                break;
        }
        if (FloatingViewHelper.isVisible) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
            params.leftMargin = ((int)event.getRawX()) - view.getMeasuredWidth() / 2;
            // Example: raw (300,500) with a 40x80 view gives leftMargin 280 and topMargin 435.
            params.topMargin = ((int)event.getRawY()) - view.getMeasuredHeight() / 2 - 25;
            this.view.setLayoutParams(params);
            return true;
        }
        return false;
    }
}
