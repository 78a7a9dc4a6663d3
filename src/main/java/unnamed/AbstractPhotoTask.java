/*
 * Base for background photo jobs that run as a Runnable: a subclass does its work in run() and
 * ends it by calling deliverResult or deliverError. Those methods post a success or error runnable
 * carrying the value to the handler, so the ResultCallback is invoked on that handler's thread,
 * which is the main thread by default. The Context is held only softly and is read through
 * getContext. When the static $ipChange hook is set, each method here forwards its arguments to
 * ipc$dispatch and skips its own body.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.SoftReference;

public abstract class AbstractPhotoTask<T> implements Runnable {
    public static transient volatile IpChange $ipChange;

    /**
     * May be null. The deliver methods then skip posting, which lets the posted runnables call it
     * without a null check.
     */
    public final ResultCallback<T> callback;
    /**
     * Soft reference, so the task does not keep the Context strongly reachable. getContext returns
     * null once the Context is reclaimed.
     */
    public final SoftReference<Context> contextRef;
    public final Handler handler;

    public AbstractPhotoTask(@NonNull Context context, @Nullable ResultCallback<T> callback) {
        this(context, callback, new Handler(Looper.getMainLooper()));
    }

    public AbstractPhotoTask(@NonNull Context context, @Nullable ResultCallback<T> callback,
                             @NonNull Handler handler) {
        this.contextRef = new SoftReference<>(context);
        this.callback = callback;
        this.handler = handler;
    }

    @Nullable
    public final Context getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Context)ipChange.ipc$dispatch("a.()Landroid/content/Context;", new Object[]{this});
        }
        return contextRef.get();
    }

    public final void deliverResult(T result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, result});
            return;
        }
        // The hook runs on the calling thread before the post, and it runs even with a null
        // callback. deliverError calls onFinish instead, so the two hooks never run for the same
        // outcome.
        onPreDeliver();
        if (callback != null) {
            handler.post(new TaskSuccessRunnable(this, result));
        }
    }

    public final void deliverError(int errorCode, String errorMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILjava/lang/String;)V", new Object[]{this, errorCode, errorMessage});
            return;
        }
        onFinish();
        if (callback != null) {
            handler.post(new TaskErrorRunnable(this, errorCode, errorMessage));
        }
    }

    /**
     * Empty hook for subclasses. Only deliverResult calls it.
     */
    public void onPreDeliver() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    /**
     * Empty hook for subclasses, reached only through deliverError.
     */
    public void onFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        }
    }

}
