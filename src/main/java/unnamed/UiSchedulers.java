/*
 * Adapts the main looper into an RxJava scheduler, so work scheduled on it runs on the main thread
 * in posting order.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/**
 * The scheduler for the main thread.
 */
public class UiSchedulers {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Scheduler mainThread() {
        // Each call wraps a new executor, but all of them post to the one shared handler.
        return Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable command) {
                MAIN.post(command);
            }
        });
    }
}
