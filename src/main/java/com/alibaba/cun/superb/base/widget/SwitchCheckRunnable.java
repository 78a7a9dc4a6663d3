/*
 * Deferred task that starts a SwitchButton's pending animation, but only once the user is no
 * longer touching it.
 */
package com.alibaba.cun.superb.base.widget;

import com.android.alibaba.ip.runtime.IpChange;

public class SwitchCheckRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;

    public  final SwitchButton button;

    public SwitchCheckRunnable(SwitchButton button) {
        this.button = button;
    }
    @Override
    public void run() {
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V",  new Object[]{this});
            return;
        }

        //如果手指是抬起状态则进行动画
        if (!SwitchButton.isTouching(button)) {
            // If a finger is still down, this run does nothing and the pending animation is not
            // started.
            SwitchButton.startPendingAnimation(button);
        }
    }
}
