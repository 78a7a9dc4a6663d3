package com.taobao.cun.bundle.foundation.network;

import java.lang.ref.WeakReference;

import unnamed.ApiCallback;
import unnamed.FailureCallback;
import unnamed.SuccessCallback;

/**
 * Callback base that keeps its target only through a weak reference.
 */
public abstract class WeakRefHolder<T> implements FailureCallback, ApiCallback, SuccessCallback {
    /**
     * Held weakly so this callback does not keep its target alive; getReferent returns null once
     * the target is collected or clear has been called.
     */
    private final WeakReference<T> referent;

    public WeakRefHolder(T referent) {
        this.referent = new WeakReference<T>(referent);
    }

    public T getReferent() {
        return referent.get();
    }

    /**
     * Final, so subclasses cannot change how the reference is dropped.
     */
    public final void clear() {
        referent.clear();
    }
}
