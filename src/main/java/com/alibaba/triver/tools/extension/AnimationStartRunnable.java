/*
 * Starts the float ball's frame animation when run; FloatBallRunnable posts it to the main thread
 * 1000 ms after setting the animated background.
 */
package com.alibaba.triver.tools.extension;

import android.graphics.drawable.AnimationDrawable;

class AnimationStartRunnable implements Runnable {
    final FloatBallRunnable floatBallRunnable;
    final AnimationDrawable animation;

    AnimationStartRunnable(FloatBallRunnable floatBallRunnable, AnimationDrawable animation) {
        this.floatBallRunnable = floatBallRunnable;
        this.animation = animation;
    }

    @Override
    public void run() {
        animation.start();
    }
}
