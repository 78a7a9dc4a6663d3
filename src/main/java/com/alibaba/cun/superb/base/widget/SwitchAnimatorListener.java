/*
 * Lifecycle listener for a SwitchButton animation that only acts when the animation ends. The
 * button's animate state picks the follow-up: fix the final circle values, reset the state to 0,
 * flip the checked flag, notify through broadcastEvent, and request a redraw. Start, cancel and
 * repeat do nothing beyond the hook.
 */
package com.alibaba.cun.superb.base.widget;

import android.animation.Animator;

import com.android.alibaba.ip.runtime.IpChange;

public class SwitchAnimatorListener implements Animator.AnimatorListener {
    public static transient volatile IpChange $ipChange;

    public  final SwitchButton button;

    public SwitchAnimatorListener(SwitchButton button) {
        this.button = button;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V",  new Object[]{this, animation});
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V",  new Object[]{this, animation});
            return;
        }

        // States not listed below, including 0 and 2, leave the button unchanged when the
        // animation ends.
        switch (SwitchButton.getAnimateState(button)) {
            // State 1 moves to state 2 and sets the small circle to color 0 and the maximum radius
            // outright, instead of relying on the values from the last update frame.
            case 1:
                SwitchButton.setAnimateState(button, 2);
                SwitchButton.getViewState(button).circleColor = 0;
                SwitchButton.getViewState(button).circleRadius = SwitchButton.getMaxCircleRadius(button);
                button.postInvalidate();
                break;
            // State 3 goes back to 0 and redraws without broadcasting.
            case 3:
                SwitchButton.setAnimateState(button, 0);
                button.postInvalidate();
                break;
            // State 4 goes back to 0 before broadcasting, so listeners see the finished state.
            case 4:
                SwitchButton.setAnimateState(button, 0);
                button.postInvalidate();
                SwitchButton.broadcastEvent(button);
                break;
            // Only state 5 flips the checked flag here, and it does so before the reset and the
            // broadcast, so the event carries the new value.
            case 5:
                //动画结束的时候回调一下状态时间
                SwitchButton.setCheckedState(button, !SwitchButton.isCheckedState(button));

                SwitchButton.setAnimateState(button, 0);

                button.postInvalidate();

                SwitchButton.broadcastEvent(button);
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V",  new Object[]{this, animation});
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V",  new Object[]{this, animation});
        }
    }
}
