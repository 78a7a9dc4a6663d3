/*
 * Android Handler that keeps only a weak reference to its target, so queued messages do not keep
 * the target alive; handleMessage is final and passes each message to onTargetMessage together
 * with the live target.
 */
package com.taobao.cun.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its target weakly and drops messages once the target is gone.
 */
public abstract class WeakHandler<T > extends Handler {
    private final WeakReference<T> target;

    public WeakHandler(T target) {
        this.target = new WeakReference<T>(target);
    }

    public WeakHandler(Looper looper, T target) {
        super(looper);
        this.target = new WeakReference<T>(target);
    }

    @Override
    public final void handleMessage(Message msg) {
        T host = getTarget();
        if (host == null) {
            return;
        }
        onTargetMessage(msg, host);
    }

    public T getTarget() {
        return target.get();
    }

    /**
     * Messages handled after this call are dropped, but messages already queued stay in the queue.
     */
    public final void clearTarget() {
        target.clear();
    }

    public abstract void onTargetMessage(Message msg, T target);
}
