/*
 * Runnable base whose work ends with deliverResult. That method calls the onFinish hook on the
 * current thread and then, if a Callback was given, posts TaskCompleteRunnable. onComplete then
 * receives the result on the handler's thread, which is the main looper by default. Unlike
 * AbstractPhotoTask it has no error path. getContext reads the softly held Context and returns
 * null once it is reclaimed.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.SoftReference;

public abstract class ContextTask<T> implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final Callback<T> callback;
    public final SoftReference<Context> contextRef;
    public final Handler handler;

    public ContextTask(@NonNull Context context, @Nullable Callback<T> callback) {
        this(context, callback, new Handler(Looper.getMainLooper()));
    }

    public ContextTask(@NonNull Context context, @Nullable Callback<T> callback, @NonNull Handler handler) {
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
        // onFinish runs even when callback is null, so cleanup placed there does not depend on a
        // listener.
        onFinish();
        if (callback != null) {
            handler.post(new TaskCompleteRunnable(this, result));
        }
    }

    /**
     * Empty hook for subclasses. It is forwarded to ipc$dispatch when $ipChange is set.
     */
    public void onFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});

        }
    }

}
