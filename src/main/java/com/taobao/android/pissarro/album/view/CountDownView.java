/*
 * A TextView that runs a countdown ticking every second through a ViewCountDownTimer bound to this
 * view, plus a fade-out animation helper. startCountDown stores the new timer in the field and
 * starts it, and onDetachedFromWindow cancels whichever timer is stored, so the countdown stops
 * when the view leaves the window.
 */
package com.taobao.android.pissarro.album.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 倒计时，并播放动画
 */
public class CountDownView extends AppCompatTextView {
    private CountDownTimer timer;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void startCountDown(long millisInFuture) {
        startCountDown(millisInFuture, null);
    }

    public void startCountDown(long millisInFuture, OnCountDownFinishListener listener) {
        // The total is extended by 50 ms, with one tick every 1000 ms; for example, 3000 runs for
        // 3050 ms. The listener may be null.
        timer = new ViewCountDownTimer(this, millisInFuture + 50, 1000, listener);
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer field stays null until startCountDown has been called.
        if (timer != null){
            timer.cancel();
        }
    }

    final void playFadeOutAnimation() {
        // Resets alpha and scale first so repeated calls always start from fully visible and
        // normal size, then fades to transparent while growing to 1.5× over 600 ms.
        ViewCompat.setAlpha(this, 1f);
        ViewCompat.setScaleX(this, 1f);
        ViewCompat.setScaleY(this, 1f);
        animate().setDuration(600).alpha(0f).scaleX(1.5f).scaleY(1.5f).start();
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }
}
