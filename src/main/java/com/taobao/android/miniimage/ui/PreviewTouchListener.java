/*
 * Tracks whether the finger on a preview page still counts as a press for long-press handling. A
 * first finger down records its point, marks the layout pressed and schedules a long press on the
 * preview view. A second finger, or a move beyond 10 px on either axis, clears the press and
 * resets the touch state.
 */
package com.taobao.android.miniimage.ui;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements PreviewImageView.TouchListener {

    final PageViewItemLayout layout;

    PreviewTouchListener(PageViewItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTouch(View v, MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                layout.pressed = false;
                layout.resetTouchState();
                break;
            case MotionEvent.ACTION_DOWN:
                layout.touchDownPoint.set(event.getX(), event.getY());
                layout.pressed = true;
                layout.scheduleLongPress(layout.previewView);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                float dx = x - layout.touchDownPoint.x;
                float dy = y - layout.touchDownPoint.y;
                // Example: moving 12 px right and 3 px down cancels the press, while 8 px on both
                // axes keeps it.
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    layout.pressed = false;
                    layout.resetTouchState();
                }
                break;
        }
    }
}
