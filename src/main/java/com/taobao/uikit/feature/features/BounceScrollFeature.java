/*
 * Lets a ScrollView stretch a tagged child while the user pulls down at the top, then springs it
 * back on release. The child is found by its content description when children are added, through
 * the listener set in setHost. Measuring records the child's resting height and a ceiling of
 * maxRatio times the scroll view's width. Touch dispatch resizes the child's layout height between
 * those two bounds, and on release a Scroller animates the height back, stepped by
 * afterComputeScroll. setHost must run before the scroll and touch callbacks because it creates
 * the Scroller.
 */
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Scroller;

import unnamed.MeasureCallback;
import unnamed.R;
import unnamed.ScrollCallback;
import unnamed.TouchEventCallback;

public class BounceScrollFeature extends BaseFeature<ScrollView> implements MeasureCallback, ScrollCallback, TouchEventCallback {
    /**
     * Substring a view's content description must contain for the view to be chosen as the bounce
     * view.
     */
    public static final String BOUNCE_TAG = "bounce";
    private BounceListener listener;
    private Scroller scroller;
    /**
     * Ceiling height as a fraction of the scroll view's measured width; width 1080 and ratio 1.0
     * give a ceiling of 1080 px.
     */
    private float maxRatio = 1.0f;
    /**
     * Resting height, taken once from the bounce view's first non-zero measured height; every
     * spring-back ends here.
     */
    private int bounceHeight = 0;
    private int maxHeight = 0;
    private View bounceView = null;
    /**
     * Y of the previous touch event, used to get the drag distance of each move; 0 fails the move
     * check, so no resize happens.
     */
    private float lastY = 0.0f;
    /**
     * Stays true until a move follows a non-move event, so the first move of a gesture only
     * records lastY and does not resize.
     */
    private boolean isIdle = true;

    public interface BounceListener {
        void onHeightChanged(float f);
    }

    @Override
    public void beforeComputeScroll() {
    }

    @Override
    public void beforeOnMeasure(int x, int y) {
    }

    @Override
    public void beforeOnScrollChanged(int l, int t, int oldl, int oldt) {
    }

    @Override
    public void afterDispatchTouchEvent(MotionEvent ev) {
    }

    @Override
    public void beforeOnTouchEvent(MotionEvent ev) {
    }

    @Override
    public void afterOnTouchEvent(MotionEvent ev) {
    }

    @Override
    public void afterOnScrollChanged(int l, int t, int oldl, int oldt) {
    }

    @Override
    public void afterOnMeasure(int w, int h) {
        // The ceiling is based on the measured width, not the height.
        this.maxHeight = (int) (getView().getMeasuredWidth() * this.maxRatio);
        // Once non-zero the resting height is kept, so a bounce view grown by a drag does not
        // become the new rest height.
        if (this.bounceHeight == 0) {
            this.bounceHeight = this.bounceView == null ? 0 : this.bounceView.getMeasuredHeight();
        }
    }

    @Override
    public void afterComputeScroll() {
        // computeScrollOffset returns false once the 300 ms animation has ended, so later frames
        // leave the height alone.
        if (this.scroller.computeScrollOffset()) {
            int newBounceHeight = this.scroller.getCurrY();
            ViewGroup.LayoutParams lp = this.bounceView.getLayoutParams();
            lp.height = newBounceHeight;
            this.bounceView.setLayoutParams(lp);
            if (this.listener != null) {
                this.listener.onHeightChanged(newBounceHeight);
            }
            // Invalidating causes another draw, which calls computeScroll again and so advances
            // the next frame.
            getView().invalidate();
        }
    }

    @Override
    public void setHost(ScrollView view) {
        super.setHost(view);
        this.scroller = new Scroller(view.getContext());
        // Replaces any hierarchy listener the scroll view had before.
        getView().setOnHierarchyChangeListener(new BounceChildListener(this));
    }

    // Looks for a view whose content description contains the bounce tag.
    void findBounceView(View view) {
        // Depth-first search over children in order. A match at one level ends that level's loop,
        // but after a nested match the outer loop keeps going, so a later match at an outer level
        // overwrites it and the last one stored wins.
        if (view instanceof ViewGroup) {
            ViewGroup vv = (ViewGroup) view;
            int childCount = vv.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // The content description may be any text sequence, so it is read as a plain string.
                CharSequence description = vv.getChildAt(i).getContentDescription();
                String content = description == null ? null : description.toString();
                if (content != null && content.contains(BOUNCE_TAG)) {
                    this.bounceView = vv.getChildAt(i);
                    return;
                } else if (vv.getChildAt(i) instanceof ViewGroup) {
                    findBounceView(vv.getChildAt(i));
                }
            }
            return;
        }
        CharSequence description = view.getContentDescription();
        String content = description == null ? null : description.toString();
        if (content != null && content.contains(BOUNCE_TAG)) {
            this.bounceView = view;
        }
    }

    public void setMaxRatio(float maxRatio) {
        this.maxRatio = maxRatio;
        getView().requestLayout();
    }

    @Override
    public void init(Context mContext, AttributeSet attrs, int defStyle) {
        if (attrs == null) {
            return;
        }
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.BounceScrollFeature, defStyle, 0);
        if (array != null) {
            this.maxRatio = array.getFloat(R.styleable.BounceScrollFeature_uik_maxRatio, this.maxRatio);
            array.recycle();
        }
    }

    @Override
    public void beforeDispatchTouchEvent(MotionEvent event) {
        // The mask keeps the action code. Up, cancel and outside start the spring
        // back to the resting height over 300 ms.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) && this.bounceView != null) {
            ViewGroup.LayoutParams lp = this.bounceView.getLayoutParams();
            // Example: height 500 and resting 300 start at 500 with a change of -200, ending at
            // 300.
            this.scroller.startScroll(0, lp.height, 0, this.bounceHeight - lp.height, 300);
            // Calling computeScroll right away applies the first animation frame without waiting
            // for a redraw.
            getView().computeScroll();
        }
        if (this.bounceView != null && !this.isIdle && action == MotionEvent.ACTION_MOVE && 0.0f < this.lastY) {
            // A positive value means the finger moved up. Example: lastY 400 and y 430 give -30, a
            // pull down.
            float incrY = this.lastY - event.getY();
            // At the top, a pull down grows the bounce view: bounceBy subtracts -30 and adds 30
            // px.
            if (getView().getScrollY() <= 0 && 0.0f > incrY) {
                bounceBy(incrY);
            } else if (0.0f <= incrY && bounceBy(incrY)) {
                getView().scrollBy(0, (int) (-incrY));
            }
        }
        // A move after a non-move event clears the idle flag, and any non-move event sets it
        // again.
        if (action == MotionEvent.ACTION_MOVE && this.isIdle) {
            this.isIdle = false;
        } else if (action != MotionEvent.ACTION_MOVE) {
            this.isIdle = true;
        }
        this.lastY = event.getY();
    }

    // Resizes the bounce view within its original and maximum height; returns false when clamped.
    private boolean bounceBy(float incrY) {
        boolean consumed = true;
        ViewGroup.LayoutParams lp = this.bounceView.getLayoutParams();
        // Example: resting 300, ceiling 1080, height 320, incrY 30 give 290, which is at or below
        // 300, so the height is clamped to 300 and false is returned.
        if (lp.height - incrY <= this.bounceHeight) {
            lp.height = this.bounceHeight;
            consumed = false;
        } else if (lp.height - incrY >= this.maxHeight) {
            lp.height = this.maxHeight;
            consumed = false;
        } else {
            lp.height = (int) (lp.height - incrY);
        }
        this.bounceView.setLayoutParams(lp);
        if (this.listener != null) {
            this.listener.onHeightChanged(lp.height);
        }
        return consumed;
    }

    public void setListener(BounceListener listener) {
        this.listener = listener;
    }
}
