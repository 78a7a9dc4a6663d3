/*
 * ViewPager that, on drag moves, can decline to intercept touches based on a scroll direction
 * reported by the registered TouchImageView, leaving those moves to the child. The view is set
 * through setCurrentTouchImageView and queried on every intercept check. Without one, the
 * direction counts as free and the pager behaves like a plain ViewPager. Cases that do not decline
 * fall through to ViewPager's own interception logic.
 */
package com.taobao.cun.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.taobao.cun.util.CunLogger;

public class TouchImageViewPager extends ViewPager {

    private static final String TAG = "TouchImageViewPager";

    @Nullable
    private TouchImageView currentTouchImageView;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private int touchSlop;

    private static final int INVALID_POINTER = -1;
    private int activePointerId = INVALID_POINTER;

    public TouchImageViewPager(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public TouchImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    private void initTouchSlop(@NonNull Context context){
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    public final void setCurrentTouchImageView(@Nullable TouchImageView touchImageView) {
        currentTouchImageView = touchImageView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction() & MotionEventCompat.ACTION_MASK;
        // 0: none, 1: left, 2: right, 3: free scroll
        int direction;
        if (TouchImageViewPager.this.currentTouchImageView != null) {
            direction = currentTouchImageView.getScrollDirection();
        } else {
            direction = 3;
        }

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            lastX = downX = ev.getX();
            lastY = downY = ev.getY();

            // The first pointer of the gesture is tracked; later pointers are never adopted as the
            // active one.
            activePointerId = MotionEventCompat.getPointerId(ev, 0);
            break;
        case MotionEventCompat.ACTION_POINTER_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            if (activePointerId == INVALID_POINTER) {
                break;
            }
            final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
            // If the tracked pointer is no longer in the event, the pager does not intercept this
            // move.
            if (pointerIndex < 0) {
                return false;
            }
            float currentX = 0;
            float currentY = 0;
            try {
                currentX = MotionEventCompat.getX(ev, pointerIndex);
                currentY = MotionEventCompat.getY(ev, pointerIndex);
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
                return false;
            }
            // lastX is updated on every move, so dx is the step since the previous event, not
            // since the down. For example, going from lastX 100 to currentX 112 gives dx 12.
            final float dx = currentX - lastX;
            final float xDiff = Math.abs(dx);
            final float yDiff = Math.abs(currentY - downY);

            lastX = currentX;
            lastY = currentY;

            // With direction 0, every move is left to the child.
            if (direction == 0) {
                CunLogger.debug(TAG, "None--dx-->" + dx);
                return false;
            }
            if (direction == 2) {
                CunLogger.debug(TAG, "Right--dx-->" + dx);
                // For example, with direction 2 and dx 12 the pager returns false and the child
                // gets the move; with dx -12 it falls through to ViewPager.
                if (dx > 0) {
                    return false;
                }
            } else if (direction == 1) {
                CunLogger.debug(TAG, "Left--dx-->" + dx);
                // Mirror case: direction 1 declines only moves with negative dx, and direction 3
                // declines nothing.
                if (dx < 0) {
                    return false;
                }
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            break;
        case MotionEvent.ACTION_UP:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
