/*
 * Three-dot loading indicator that dims one dot at a time. A main-looper handler ticks every 400
 * ms. Each tick fades the previous dot back to 0.5 alpha, advances a 0..2 index and dims the next
 * dot to 0.2, then schedules the next tick, so the loop runs until its messages are removed. start
 * and visibility changes begin the loop, while resetDots, hiding, detaching and release stop it;
 * release is final because it drops the handler.
 */
package com.alibaba.triver.kit.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.R;
import unnamed.WindmillFavorAnimUtils;

public class ProgressView extends LinearLayout {
    private static final String TAG = "ProgressView";

    /**
     * Code of the one message type used for ticks; every cancellation removes it by this code.
     */
    private static final int MSG_NEXT_DOT = 10086;

    private ArrayList<View> dots = new ArrayList<>();
    /**
     * Dot dimmed on the previous tick, null before the first tick; the next tick animates it back
     * to 0.5.
     */
    private View activeDot;
    /**
     * Starts at 0, so the first tick advances to index 1 and dims the second dot first.
     */
    private int currentIndex = 0;

    private DotAnimationHandler dotHandler = new DotAnimationHandler();
    /**
     * When true, onVisibilityChanged starts and stops the loop by itself.
     */
    private boolean autoPlay = true;

    private int dotMargin;
    private int dotSize;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both default to 8 dp and are replaced by the triver_dot_size and triver_dot_margin
        // attributes when the view is inflated from XML.
        dotMargin = WindmillFavorAnimUtils.dpToPx(context, 8);
        dotSize = WindmillFavorAnimUtils.dpToPx(context, 8);

        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView, defStyleAttr, 0);
            if (null != typedArray) {
                dotSize = typedArray.getDimensionPixelSize(R.styleable.ProgressView_triver_dot_size, dotSize);
                dotMargin = typedArray.getDimensionPixelSize(R.styleable.ProgressView_triver_dot_margin, dotMargin);
                typedArray.recycle();
            }
        }
        initDots(context);
    }

    /**
     * The layout must contain progress_dot1 to progress_dot3 with margin layout params. Each dot
     * gets the square size, only the first two get a right margin so the third ends flush, and all
     * start at 0.5 alpha. Their order in dots matches the index cycle.
     */
    private void initDots(Context context) {
        inflate(context, R.layout.triver_view_progress_dot, this);
        View view = findViewById(R.id.progress_dot1);
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.width = marginLayoutParams.height = dotSize;
        marginLayoutParams.setMargins(0, 0, dotMargin, 0);
        view.setAlpha(0.5f);
        view.setLayoutParams(marginLayoutParams);
        dots.add(view);

        view = findViewById(R.id.progress_dot2);
        marginLayoutParams = (MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.width = marginLayoutParams.height = dotSize;
        marginLayoutParams.setMargins(0, 0, dotMargin, 0);
        view.setAlpha(0.5f);
        view.setLayoutParams(marginLayoutParams);
        dots.add(view);

        view = findViewById(R.id.progress_dot3);
        marginLayoutParams = (MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.width = marginLayoutParams.height = dotSize;
        view.setAlpha(0.5f);
        view.setLayoutParams(marginLayoutParams);
        view.setAlpha(0.5f);
        dots.add(view);
    }

    /**
     * Wraps after index 2 to match the three dots: 0, 1, 2, 0.
     */
    private void advanceIndex() {
        if (currentIndex < 2) {
            currentIndex++;
        } else {
            currentIndex = 0;
        }
    }

    public void setAutoPlay(boolean autoplay) {
        this.autoPlay = autoplay;
    }

    public void setDotsBackground(@DrawableRes int backgroundResId) {
        if (null != dots) {
            for (View dot : dots) {
                dot.setBackgroundResource(backgroundResId);
            }
        }
    }

    /**
     * After this the handler is null, so start, scheduleNext and the visibility handling no longer
     * do anything.
     */
    public void release() {
        dotHandler.removeMessages(MSG_NEXT_DOT);
        dotHandler.removeCallbacksAndMessages(null);
        dotHandler = null;
    }

    /**
     * Cancels pending ticks and sets every dot to 0.2 alpha; activeDot and currentIndex are kept,
     * so a later start continues from the same position.
     */
    public void resetDots() {
        if (null != dotHandler) {
            dotHandler.removeMessages(MSG_NEXT_DOT);
            dotHandler.removeCallbacksAndMessages(null);
        }

        if (dots != null) {
            for (View dot : dots) {
                dot.setAlpha(0.2f);
            }
        }
    }

    /**
     * Clears pending ticks first so repeated calls do not stack several overlapping 400 ms loops.
     */
    public void start() {
        if (null != dotHandler) {
            dotHandler.removeMessages(MSG_NEXT_DOT);
            dotHandler.removeCallbacksAndMessages(null);
        }
        scheduleNext();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (autoPlay) {
            // Schedules only when both the reported visibility and the changed view's own
            // visibility are VISIBLE.
            if (visibility == VISIBLE && changedView.getVisibility() == VISIBLE) {
                scheduleNext();
            } else {       // 不可见则取消任务
                if (null != dotHandler) {
                    dotHandler.removeMessages(MSG_NEXT_DOT);
                }
            }
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancels ticks on detach so the handler stops animating a view that has left its window.
        if (null != dotHandler) {
            dotHandler.removeMessages(MSG_NEXT_DOT);
            dotHandler.removeCallbacksAndMessages(null);
        }

    }

    private void scheduleNext() {
        if (null != dotHandler) {
            // Each handled tick calls this again, which gives a steady 400 ms period.
            dotHandler.sendEmptyMessageDelayed(MSG_NEXT_DOT, 400);
        }
    }

    /**
     * Bound to the main looper, so every animator is started on the UI thread.
     */
    private class DotAnimationHandler extends Handler {

        public DotAnimationHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Both fades run together for 400 ms, the same as the tick period. Example: with
            // activeDot at index 1, dot 1 goes from 0.2 to 0.5 while the index advances to 2 and
            // dot 2 goes from 0.5 to 0.2.
            AnimatorSet set = new AnimatorSet();
            if (null != activeDot) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(activeDot, "alpha", 0.2f, 0.5f);
                animator.setDuration(400);
                set.play(animator);
            }

            advanceIndex();

            View dot = dots.get(currentIndex);
            ObjectAnimator animator = ObjectAnimator.ofFloat(dot, "alpha", 0.5f, 0.2f);
            animator.setDuration(400);
            set.play(animator);
            set.start();

            activeDot = dot;

            scheduleNext();
        }
    }
}
