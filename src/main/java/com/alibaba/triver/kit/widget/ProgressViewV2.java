/*
 * Three-dot loading indicator that highlights one dot at a time by swapping background drawables.
 * colorPair holds the inactive drawable first and the active one second. A main-looper handler
 * ticks every 400 ms: it resets the previous dot to the inactive drawable, advances a 0..2 index,
 * gives the next dot the active drawable with a 300 ms fade-in, and reschedules itself. start,
 * stop, visibility changes and detaching control the loop, and release ends it for good by
 * dropping the handler.
 */
package com.alibaba.triver.kit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.R;
import unnamed.WindmillFavorAnimUtils;

/**
 * 小点点加载动画
 * @see ProgressView
 */
public class ProgressViewV2 extends LinearLayout {
    private static final String TAG = "ProgressView";

    private static final int MSG_NEXT_DOT = 10086;

    private ArrayList<View> dots = new ArrayList<>();
    private View activeDot;
    private int currentIndex = 0;

    /**
     * first is the inactive background and second the active one; the black/default pair is used
     * unless an attribute or setter replaces it.
     */
    private Pair<Integer, Integer> colorPair = new Pair<>(R.drawable.triver_progress_view_bg_black, R.drawable.triver_progress_view_bg_default);

    /**
     * Created with the view; scheduleNext, start and stop check it for null because release clears
     * it.
     */
    private FadeAnimationHandler dotHandler = new FadeAnimationHandler();

    @SuppressLint("HandlerLeak")
    private class FadeAnimationHandler extends Handler {
        /**
         * One animation instance shared by every tick; starting it on a new dot runs it again from
         * 0.5 alpha.
         */
        private AlphaAnimation fadeAnimation = new AlphaAnimation(0.5f, 1.0f);

        FadeAnimationHandler() {
            super(Looper.getMainLooper());
            // 300 ms is shorter than the 400 ms tick, so each fade-in finishes before the next dot
            // is highlighted.
            fadeAnimation.setDuration(300L);
        }

        @Override
        public void handleMessage(Message msg) {

            // Reads colorPair at tick time, so a color change shows on the next tick without
            // rebuilding the dots.
            if (activeDot != null) {
                activeDot.setBackgroundResource(colorPair.first);
            }

            advanceIndex();

            View dot = dots.get(currentIndex);
            dot.setBackgroundResource(colorPair.second);
            dot.startAnimation(fadeAnimation);

            activeDot = dot;

            scheduleNext();
        }
    }

    private boolean autoPlay = true;

    private int dotSize;
    private int dotMargin;


    public ProgressViewV2(Context context) {
        this(context, null);
    }

    public ProgressViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Size and gap both default to 8 dp before the XML attributes are read.
        dotSize = dotMargin = WindmillFavorAnimUtils.dpToPx(context, 8);

        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView, defStyleAttr, 0);
            if (null != typedArray) {
                dotSize = typedArray.getDimensionPixelSize(R.styleable.ProgressView_triver_dot_size, dotSize);
                dotMargin = typedArray.getDimensionPixelSize(R.styleable.ProgressView_triver_dot_margin, dotMargin);

                // Any value other than "red" or "gold", including a missing attribute, selects the
                // default pair; only "gold" uses the grey inactive drawable.
                String color = typedArray.getString(R.styleable.ProgressView_triver_dot_color);
                if ("red".equals(color)) {
                    colorPair = new Pair<>(R.drawable.triver_progress_view_bg_black, R.drawable.triver_progress_view_bg_red);
                } else if ("gold".equals(color)) {
                    colorPair = new Pair<>(R.drawable.triver_progress_view_bg_grey, R.drawable.triver_progress_view_bg_gold);
                } else {
                    colorPair = new Pair<>(R.drawable.triver_progress_view_bg_black, R.drawable.triver_progress_view_bg_default);
                }

                typedArray.recycle();
            }
        }

        // Runs after colorPair is resolved, so the dots start with the configured inactive
        // drawable.
        initDots(context);
    }

    private void initDots(Context context) {
        inflate(context, R.layout.triver_view_progress_dot_v2, this);

        // Each dot gets the square size and the inactive background; only the first two get a
        // right margin, so the third ends flush.
        View view = findViewById(R.id.progress_dot1);
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.width = marginLayoutParams.height = dotSize;
        marginLayoutParams.setMargins(0, 0, dotMargin, 0);
        view.setLayoutParams(marginLayoutParams);
        view.setBackgroundResource(colorPair.first);
        dots.add(view);

        view = findViewById(R.id.progress_dot2);
        marginLayoutParams = (MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.width = marginLayoutParams.height = dotSize;
        marginLayoutParams.setMargins(0, 0, dotMargin, 0);
        view.setLayoutParams(marginLayoutParams);
        view.setBackgroundResource(colorPair.first);
        dots.add(view);

        view = findViewById(R.id.progress_dot3);
        marginLayoutParams = (MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.width = marginLayoutParams.height = dotSize;
        view.setLayoutParams(marginLayoutParams);
        view.setBackgroundResource(colorPair.first);
        dots.add(view);
    }

    /**
     * Uses the same mapping as the XML attribute. Dots already drawn keep their backgrounds until
     * a tick touches them.
     */
    public void setColor(String color) {
        if ("red".equals(color)) {
            colorPair = new Pair<>(R.drawable.triver_progress_view_bg_black, R.drawable.triver_progress_view_bg_red);
        } else if ("gold".equals(color)) {
            colorPair = new Pair<>(R.drawable.triver_progress_view_bg_grey, R.drawable.triver_progress_view_bg_gold);
        } else {
            colorPair = new Pair<>(R.drawable.triver_progress_view_bg_black, R.drawable.triver_progress_view_bg_default);
        }
    }

    /**
     * Takes custom drawables in the same order as colorPair: inactive first, then active.
     */
    public void setColorResources(int inactiveResId, int activeResId) {
        colorPair = new Pair<>(inactiveResId, activeResId);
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

    /**
     * After this the handler is null, so start, stop, scheduleNext and the visibility handling no
     * longer do anything.
     */
    public void release() {
        dotHandler.removeMessages(MSG_NEXT_DOT);
        dotHandler.removeCallbacksAndMessages(null);
        dotHandler = null;
    }

    /**
     * Cancels pending ticks but leaves the currently highlighted dot with the active drawable.
     */
    public void stop() {
        if (null != dotHandler) {
            dotHandler.removeMessages(MSG_NEXT_DOT);
            dotHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clears pending ticks first so repeated calls do not stack several overlapping loops.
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
        // When autoPlay is on, the loop starts only when both visibilities are VISIBLE and stops
        // otherwise.
        if (autoPlay) {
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

        if (null != dotHandler) {
            dotHandler.removeMessages(MSG_NEXT_DOT);
            dotHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Each handled tick calls this again, which gives a steady 400 ms period.
     */
    private void scheduleNext() {
        if (null != dotHandler) {
            dotHandler.sendEmptyMessageDelayed(MSG_NEXT_DOT, 400);
        }
    }

    public void setAutoPlay(boolean autoplay) {
        this.autoPlay = autoplay;
    }
}
