package com.taobao.android.pissarro.album.view;

import android.os.CountDownTimer;

/**
 * The count-down of a CountDownView: each tick shows the whole seconds left and plays the fade-out; the
 * end tells the listener, if any.
 */
class ViewCountDownTimer extends CountDownTimer {
    final CountDownView view;
    final CountDownView.OnCountDownFinishListener listener;

    ViewCountDownTimer(CountDownView view, long millisInFuture, long countDownInterval,
                       CountDownView.OnCountDownFinishListener listener) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down: with 2999 ms left the view shows 2.
        view.setText(String.valueOf(millisUntilFinished / 1000));
        view.playFadeOutAnimation();
    }

    @Override
    public void onFinish() {
        // The listener may be null. The end is then silent, and the view keeps its last text.
        if (listener != null) {
            listener.onFinish();
        }
    }
}
