/*
 * A frame that can be dragged inside its parent and that glides to the nearer horizontal edge on
 * release. onTouchEvent tracks raw screen coordinates between events, counts a move as a drag only
 * once the finger leaves the view's own area, and writes the clamped position into the left and
 * top margins of its FrameLayout params. Releasing a drag starts a ValueAnimator whose updates
 * reach onAnimationUpdate and step leftMargin toward the edge; settleButton jumps there without
 * animation. While settled is set, every touch goes to the default handling.
 */
package com.taobao.cun.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

public class FloatButton extends FrameLayout implements ValueAnimator.AnimatorUpdateListener{
    private Rect floatingZone = new Rect();
    private Rect draggableBounds = new Rect();

    private int lastRawX;
    private int lastRawY;
    private boolean dragging;
    private boolean settled;

    private ValueAnimator animator;
    private Interpolator interpolator = new OvershootInterpolator();

    public FloatButton(Context context) {
        super(context);
    }

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (settled) {
            return super.onTouchEvent(event);
        } else if (getParent() instanceof View) {
            View parent = (View) getParent();
            draggableBounds.set(0, 0, parent.getWidth(), parent.getHeight());
            draggableBounds.left += floatingZone.left;
            draggableBounds.right -= floatingZone.right;
            draggableBounds.top += floatingZone.top;
            draggableBounds.bottom -= floatingZone.bottom;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any edge animation so that it cannot overwrite the margins the
            // drag is about to set.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            lastRawX = (int) event.getRawX();
            lastRawY = (int) event.getRawY();
            dragging = false;
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The OR keeps dragging true for the rest of the gesture once the touch point has left
            // the view, so small moves inside it still count as a tap.
            dragging |= event.getX() < 0 || event.getX() > getWidth() || event.getY() < 0 || event.getY() > getHeight();

            if (dragging) {
                LayoutParams lp = (LayoutParams) getLayoutParams();
                if(lp==null){
                    lp = new LayoutParams(getWidth(), getHeight());
                    setLayoutParams(lp);
                }
                int newLeft = getLeft() + (int)(event.getRawX() - lastRawX);
                int newTop = getTop()  + (int)(event.getRawY() - lastRawY);
                // Clamping keeps the whole button inside the bounds: with bounds 0 to 1000 and a
                // width of 100, a left of 950 becomes 900 and one of -30 becomes 0.
                newLeft = Math.min(Math.max(draggableBounds.left, newLeft), draggableBounds.right - getWidth());
                newTop = Math.min(Math.max(draggableBounds.top, newTop), draggableBounds.bottom - getHeight());
                lp.leftMargin = newLeft;
                lp.topMargin = newTop;
                requestLayout();

                // These are updated only while dragging, so the first drag step applies all the
                // movement since the finger went down.
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (dragging) {
                dragging = false;
                animateToEdge();
                return super.onTouchEvent(event);
            } else {
                performClick();
                postDelayed(new FloatButtonRunnable(this), 300l);
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                dragging = false;
                animateToEdge();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @SuppressWarnings("unused")
    public void setSettled(boolean settled) {
        this.settled = settled;
    }

    @SuppressWarnings("unused")
    public void setFloatingZone(Rect floatingZone) {
        this.floatingZone = floatingZone;
    }

    private void animateToEdge() {
        if(animator == null) {
            animator = new ValueAnimator();
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(this);
            animator.setDuration(300l);
            animator.setTarget(this);
        }

        LayoutParams lp = (LayoutParams) getLayoutParams();
        if(lp == null || getParent() == null){
            return;
        }

        animator.cancel();

        int end = 0;
        int parentWidth = ((View) getParent()).getWidth();
        // The button goes right when its margin is past half its travel: with a parent of 1080 and
        // a width of 120 the midpoint is 480, so 500 animates to 960 and 400 animates to 0.
        end = lp.leftMargin > ((parentWidth - getWidth()) >> 1) ? (parentWidth - getWidth()) : 0;
        animator.setIntValues(lp.leftMargin, end);
        animator.start();
    }

    private void snapToEdge() {
        LayoutParams lp = (LayoutParams) getLayoutParams();
        if(lp == null || getParent() == null){
            return;
        }
        // This uses the same midpoint rule as animateToEdge but sets the margin at once.
        int end = 0;
        int parentWidth = ((View) getParent()).getWidth();
        end = lp.leftMargin > ((parentWidth - getWidth()) >> 1) ? (parentWidth - getWidth()) : 0;
        lp.leftMargin = end;

        requestLayout();
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if(lp != null){
            ((LayoutParams) lp).leftMargin = (Integer) animation.getAnimatedValue();

            requestLayout();
        }
    }

    public static void settleButton(FloatButton floatButton) {
        floatButton.snapToEdge();
    }
}
