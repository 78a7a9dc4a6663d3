package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A request that runs on a worker and hands its result to the callback on the main thread.
 */
public abstract class AsyncRequest<T> implements Runnable {
    protected final Context context;
    /**
     * Bound to the main looper when the request is built, so posted results always run on the main
     * thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final Callback<T> callback;

    public AsyncRequest(@NonNull Context context, @Nullable Callback<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void deliverResult(final T result) {
        // Without a callback the result is dropped.
        if (callback == null) {
            return;
        }
        // On the main thread the callback runs at once, before deliverResult returns; elsewhere it
        // runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onComplete(result);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(result);
                }
            });
        }
    }
}
