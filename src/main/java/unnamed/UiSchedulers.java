package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler of the main (UI) thread: work is posted to the main looper.
 */
public final class UiSchedulers {
    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    });

    private UiSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN;
    }
}
