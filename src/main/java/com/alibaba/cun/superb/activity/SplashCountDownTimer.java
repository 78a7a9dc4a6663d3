/*
 * Counts down the splash screen. Each tick rewrites the skip label on SplashActivity with the
 * whole seconds left. When the countdown ends, the target screen opens using the activity's invite
 * code and open URL. The activity is reached through the SplashImageLoadListener that created the
 * timer.
 */
package com.alibaba.cun.superb.activity;

import android.os.CountDownTimer;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 实现闪屏页的倒计时
 */

public class SplashCountDownTimer extends CountDownTimer {
    public static transient volatile IpChange $ipChange;

    /**
     * Listener that created this timer; only its activity field is read.
     */
    public final SplashImageLoadListener activity;

    public SplashCountDownTimer(SplashImageLoadListener activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTick.(J)V", new Object[]{this, new Long(millisUntilFinished)});
            return;
        }
        // Seconds are truncated by integer division: for example, 4300 ms left shows 4s.
        SplashActivity.getSkipView(activity.activity).setText("跳过" + millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onFinish.()V", new Object[]{this});
            return;
        }
        // Android's CountDownTimer skips onFinish when cancel() is called first, so a cancelled
        // countdown never opens the target here.
        SplashActivity.openTargetFor(activity.activity, SplashActivity.getInviteCode(activity.activity),
            SplashActivity.getOpenUrl(activity.activity));
    }

    // Instant patch hook: no super method is patched in this class
    public static Object ipc$super(SplashCountDownTimer timer, String methodName, Object... args) throws InstantReloadException {
        // No method name matches, so any lookup throws.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/alibaba/cun/superb/activity/m"));
    }
}
