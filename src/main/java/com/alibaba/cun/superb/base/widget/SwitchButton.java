/*
 * Keeps three ViewState snapshots: viewState is what onDraw paints, and beforeState and afterState
 * are the two ends of one knob move. The knob geometry comes from the view size in onSizeChanged.
 * setChecked writes end values straight into viewState. A finger lift goes through performClick,
 * which marks a move as pending and posts SwitchCheckRunnable. startPendingAnimation fills the two
 * ends and restarts the 300 ms animator.
 */
package com.alibaba.cun.superb.base.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a knob. A tap animates the knob to the other side
 * (animate state 5); SwitchAnimatorListener flips the checked state when the animation ends and
 * tells the listener. setChecked and toggle change the state at once.
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    /** What is drawn: knob position, knob colour and radius, track colour. */
    public static class ViewState {
        public float buttonX;
        public int backgroundColor;
        public int circleColor;
        public float circleRadius;

        void copy(ViewState source) {
            buttonX = source.buttonX;
            backgroundColor = source.backgroundColor;
            circleColor = source.circleColor;
            circleRadius = source.circleRadius;
        }
    }

    /**
     * The only state onDraw reads; setChecked and onSizeChanged overwrite it directly, and
     * getViewState hands it out to the animation helpers.
     */
    private final ViewState viewState = new ViewState();
    /**
     * Start and end of one move: startPendingAnimation copies viewState into beforeState and fills
     * afterState with the end values of the opposite of isChecked.
     */
    private final ViewState beforeState = new ViewState();
    private final ViewState afterState = new ViewState();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Runs a fraction from 0 to 1; the constructor sets its duration to 300 ms and registers its
     * update and end listeners.
     */
    private final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int checkedColor = Color.parseColor("#FF0026");
    private final int uncheckColor = Color.parseColor("#DDDDDD");
    private final int checkedCircleColor = Color.WHITE;
    private float buttonMinX;
    private float buttonMaxX;
    private float maxCircleRadius;
    private boolean isChecked;
    private boolean isTouching;
    private boolean shadowEffect;
    /**
     * 0 means no move is pending; performClick only acts while it is 0 and then sets it to 5, so
     * taps while it is non-zero do nothing.
     */
    private int animateState;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new SwitchAnimatorUpdateListener(this));
        valueAnimator.addListener(new SwitchAnimatorListener(this));
        setClickable(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The knob radius is half the height, and its centre ranges from one radius in from the
        // left edge to one radius in from the right edge. For example, a 100 x 40 view gives
        // radius 20 and x from 20 to 80.
        maxCircleRadius = h / 2f;
        buttonMinX = maxCircleRadius;
        buttonMaxX = w - maxCircleRadius;
        // Re-applies the current checked state, so after a resize the knob sits at the matching
        // end of the new width.
        applyState(viewState, isChecked);
    }

    /**
     * Fills a snapshot with a state's end values: checked puts the knob at buttonMaxX on the
     * checked colour with full radius; unchecked puts it at buttonMinX on grey with circle colour
     * and radius 0. Before onSizeChanged has run, both x ends and the radius are 0.
     */
    private void applyState(ViewState state, boolean checked) {
        state.buttonX = checked ? buttonMaxX : buttonMinX;
        state.backgroundColor = checked ? checkedColor : uncheckColor;
        state.circleColor = checked ? checkedCircleColor : 0;
        state.circleRadius = checked ? maxCircleRadius : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(viewState.backgroundColor);
        // The track corner radius is half the height, which gives a pill shape; the knob is a
        // white circle of that same radius, vertically centred at viewState.buttonX.
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), maxCircleRadius, maxCircleRadius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(viewState.buttonX, maxCircleRadius, maxCircleRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch returns false, so the touch is not consumed and no click follows.
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            isTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
            // Only a lift clicks; a cancel just clears isTouching. Returning true for every event
            // keeps the gesture, so UP and CANCEL reach this view after DOWN.
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // super.performClick runs any OnClickListener and sends the click accessibility event
        // before the switch reacts.
        super.performClick();
        if (animateState == 0) {
            animateState = 5;
            // Posted rather than run here, so the move starts after the current event dispatch has
            // returned.
            post(new SwitchCheckRunnable(this));
        }
        return true;
    }

    /** Flips the state without animation; the listener is told. */
    public void toggle() {
        setChecked(!isChecked);
    }

    public void setChecked(boolean checked) {
        // Same value: the view only redraws and the listener is not called, so repeating a value
        // never notifies.
        if (checked == isChecked) {
            postInvalidate();
            return;
        }
        isChecked = checked;
        // Jumps straight to the end values of the new state, with no animation.
        applyState(viewState, checked);
        postInvalidate();
        // isChecked is already updated, so the listener receives the new value.
        broadcastEvent(this);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setShadowEffect(boolean shadowEffect) {
        this.shadowEffect = shadowEffect;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    // Accessors of the animation helpers in this package.
    static int getAnimateState(SwitchButton button) {
        return button.animateState;
    }

    static void setAnimateState(SwitchButton button, int state) {
        button.animateState = state;
    }

    static ViewState getViewState(SwitchButton button) {
        return button.viewState;
    }

    static ViewState getBeforeState(SwitchButton button) {
        return button.beforeState;
    }

    static ViewState getAfterState(SwitchButton button) {
        return button.afterState;
    }

    static ArgbEvaluator getArgbEvaluator(SwitchButton button) {
        return button.argbEvaluator;
    }

    static float getMaxCircleRadius(SwitchButton button) {
        return button.maxCircleRadius;
    }

    static float getButtonMinX(SwitchButton button) {
        return button.buttonMinX;
    }

    static float getButtonMaxX(SwitchButton button) {
        return button.buttonMaxX;
    }

    static int getUncheckColor(SwitchButton button) {
        return button.uncheckColor;
    }

    static int getCheckedColor(SwitchButton button) {
        return button.checkedColor;
    }

    static int getCheckedCircleColor(SwitchButton button) {
        return button.checkedCircleColor;
    }

    static boolean isCheckedState(SwitchButton button) {
        return button.isChecked;
    }

    static void setCheckedState(SwitchButton button, boolean checked) {
        button.isChecked = checked;
    }

    static boolean isTouching(SwitchButton button) {
        return button.isTouching;
    }

    /** Starts the knob's move to the other side (state 5) from where it is now. */
    static void startPendingAnimation(SwitchButton button) {
        // beforeState starts from what is drawn now rather than from a state's end, so a move that
        // starts mid-way continues from the knob's current place.
        button.beforeState.copy(button.viewState);
        button.applyState(button.afterState, !button.isChecked);
        // cancel on a running animator calls its listeners' onAnimationCancel and onAnimationEnd
        // before the new run starts from fraction 0.
        if (button.valueAnimator.isRunning()) {
            button.valueAnimator.cancel();
        }
        button.valueAnimator.start();
    }

    static void broadcastEvent(SwitchButton button) {
        // With no listener set, the change happens without any notification.
        if (button.listener != null) {
            button.listener.onCheckedChanged(button, button.isChecked);
        }
    }
}
