/*
 * Extends SwipeRefreshLayout so that a mostly horizontal drag is left to child views instead of
 * being caught as a pull-to-refresh. onInterceptTouchEvent records the down point, classifies the
 * first move that passes the touch slop, and keeps a horizontal verdict in isDragging until the
 * gesture ends.
 */
package com.alibaba.cun.superb.main.home.cview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 用于自定义刷新逻辑，用于防止当有横向滑动事件的时候，也被拦截为下拉刷新事件
 */

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout{

    public static transient volatile IpChange $ipChange;

    private float downX;
    private float downY;
    /**
     * True once the current gesture is judged horizontal, and reset on down, up and cancel; while
     * it is true, every later move is left uncaught, even if it turns vertical.
     */
    private boolean isDragging;
    /**
     * Device-scaled distance from ViewConfiguration that a finger must travel before a move counts
     * as a drag.
     */
    private int touchSlop;

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){
        IpChange ipChange = $ipChange;
        // When $ipChange is set, the call goes to ipc$dispatch with the method signature and
        // arguments, and the local logic below is skipped.
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{
                this,
                event});
        } else {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    downX = event.getX();
                    isDragging = false;
                    break;
                case MotionEvent.ACTION_UP:
                    isDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isDragging) {
                        return false;
                    } else {
                        // These two values end up as distances from the down point, not speeds.
                        float xVelocity = event.getX();
                        float yVelocity = event.getY();
                        xVelocity = Math.abs(xVelocity - downX);
                        yVelocity = Math.abs(yVelocity - downY);
                        // Example with touchSlop 16 and a down at (100,200): a move to (130,210)
                        // gives 30 and 10, so it is horizontal and not intercepted; a move to
                        // (105,240) gives 5, which fails the slop, so super decides.
                        if ((double) xVelocity > (double) touchSlop && xVelocity > yVelocity) {
                            isDragging = true;
                            return false;
                        }
                        break;
                    }
                case MotionEvent.ACTION_CANCEL:
                    isDragging = false;
            }

            return super.onInterceptTouchEvent(event);
        }
    }
}
