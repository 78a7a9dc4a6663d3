/*
 * Callable counterpart of AbstractPhotoTask: subclasses compute a value V in call() and report a
 * separate value T to a ResultCallback through deliverResult or deliverError. Those methods post
 * CallableSuccessRunnable or CallableErrorRunnable to the handler, which is the main looper unless
 * one is passed in. The Context is kept in a soft reference that this class itself never reads.
 * With the static $ipChange hook set, methods forward to ipc$dispatch instead of running their
 * bodies.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.SoftReference;
import java.util.concurrent.Callable;

public abstract class CallbackCallable<T, V> implements Callable<V> {
    public static transient volatile IpChange $ipChange;

    public final ResultCallback<T> callback;
    public final SoftReference<Context> contextRef;
    public final Handler handler;

    public CallbackCallable(@NonNull Context context, @Nullable ResultCallback<T> callback) {
        this(context, callback, new Handler(Looper.getMainLooper()));
    }

    public CallbackCallable(@NonNull Context context, @Nullable ResultCallback<T> callback,
                            @NonNull Handler handler) {
        this.contextRef = new SoftReference<>(context);
        this.callback = callback;
        this.handler = handler;
    }

    public final void deliverResult(T result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, result});
            return;
        }
        // The hook runs on the caller's thread before posting. With a null callback it still runs,
        // but nothing is posted.
        onPreDeliver();
        if (callback != null) {
            handler.post(new CallableSuccessRunnable(this, result));
        }
    }

    public final void deliverError(int errorCode, String errorMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILjava/lang/String;)V", new Object[]{this, errorCode, errorMessage});
            return;
        }
        // The error path calls onFinish, not onPreDeliver, so subclass cleanup placed in onFinish
        // does not run on success.
        onFinish();
        if (callback != null) {
            handler.post(new CallableErrorRunnable(this, errorCode, errorMessage));
        }
    }

    public void onPreDeliver() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    /**
     * Empty hook for subclasses, reached only through deliverError.
     */
    public void onFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

}
