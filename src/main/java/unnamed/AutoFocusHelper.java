/*
 * Drives a repeating autofocus loop on an Android Camera. resume() starts a focus pass, and the
 * camera then calls onAutoFocus, which notifies the listener and schedules a FocusDelayTask. That
 * task sleeps for delay ms on the AsyncTask pool and then calls startFocus again. pause() sets
 * paused, cancels the pending task and the camera's focus, and both scheduling and startFocus
 * check that flag. Focusing runs only if the "preferences_auto_focus" preference is on (default
 * true) and the camera's focus mode at construction is "auto" or "macro". postFocusAfter adds one
 * extra pass through FocusHandler on the main looper.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.taobao.cun.util.CunLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.RejectedExecutionException;

public final class AutoFocusHelper implements Camera.AutoFocusCallback {

    private static final String TAG = "czs";

    /**
     * Wait in milliseconds between the end of one focus pass and the next; setDelay can change it.
     */
    private static final long DEFAULT_DELAY = 2000L;
    /**
     * autoFocusSupported becomes true only when the current focus mode is one of these.
     */
    private static final Collection<String> FOCUS_MODES = new ArrayList<String>(2);

    static {
        FOCUS_MODES.add("auto");
        FOCUS_MODES.add("macro");
    }

    private final Camera camera;
    /**
     * True from a successful camera.autoFocus call until onAutoFocus or a successful pause, so a
     * second autoFocus is not started while one is running.
     */
    private boolean focusing;
    private boolean paused;
    private final boolean autoFocusSupported;
    /**
     * Non-null while a delay task is queued or sleeping; scheduleFocusTask checks it so tasks do
     * not stack, and startFocus clears it.
     */
    private AsyncTask<?, ?, ?> pendingTask;
    private Handler handler;
    private long delay = DEFAULT_DELAY;
    private FocusListener callback = null;

    public static interface FocusListener {
        /**
         * 完成
         */
        void onFocusComplete(boolean success);
    }

    public AutoFocusHelper(Context ctx, Camera camera) {
        this.camera = camera;
        // Messages posted by postFocusAfter run startFocus on the main thread.
        handler = new FocusHandler(this, ctx.getMainLooper());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Read once, so autoFocusSupported does not follow later focus mode changes.
        String currentFocusModel = camera.getParameters().getFocusMode();
        autoFocusSupported =
                sp.getBoolean("preferences_auto_focus", true) && FOCUS_MODES.contains(currentFocusModel);
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera) {
        // Cleared first so the next startFocus is not blocked.
        focusing = false;
        CunLogger.info("CunFinderView", "onAutoFocus: " + success);
        if (null != callback) {
            callback.onFocusComplete(success);
        }
        // Each finished pass queues the next one, which keeps the loop going until pause.
        scheduleFocusTask();
    }

    /**
     *  提交自动对焦延时任务
     */
    private synchronized void scheduleFocusTask() {
        if (!paused && pendingTask == null) {
            AsyncTask<?, ?, ?> newTask = new FocusDelayTask();
            try {
                newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // Recorded only when the executor accepts the task; after a rejection pendingTask
                // stays null.
                pendingTask = newTask;
            } catch (RejectedExecutionException ree) {
                // ignored
            }
        }
    }

    /**
     * 继续对焦
     */
    public synchronized void resume() {
        paused = false;
        startFocus();
    }

    /**
     * 尝试对焦
     */
    private synchronized void startFocus() {
        if (autoFocusSupported) {
            // Cleared even when paused or focusing, so onAutoFocus can schedule a fresh task.
            pendingTask = null;
            if (!paused && !focusing) {
                try {
                    camera.autoFocus(this);
                    CunLogger.info("CunFinderView", "startFocus");
                    // Set only after autoFocus returned without throwing.
                    focusing = true;
                } catch (RuntimeException e) {
                    // 出现异常，再次提交
                    scheduleFocusTask();
                }
            }
        }
    }

    /**
     * 移除任务
     */
    private synchronized void cancelFocusTask() {
        if (pendingTask != null) {
            if (pendingTask.getStatus() != AsyncTask.Status.FINISHED) {
                // cancel(true) interrupts the sleep; doInBackground still calls triggerFocus,
                // where the paused flag set before this call stops a new pass.
                pendingTask.cancel(true);
            }
            pendingTask = null;
        }
    }

    /**
     * 暂停对焦
     */
    public synchronized void pause() {
        paused = true;
        if (autoFocusSupported) {
            cancelFocusTask();
            try {
                camera.cancelAutoFocus();
                focusing = false;
            } catch (RuntimeException e) {
            }
        }
    }

    /**
     * 延迟一定时间再进行对焦
     */
    public void postFocusAfter(long delay) {
        // Negative delays are ignored; FocusHandler does not read the message contents.
        if (delay >= 0 ) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(0, delay);
            }
        }
    }

    public void setDelay(long delay) {
        // Negative values are ignored; a new value applies to the next task, because
        // FocusDelayTask reads delay when it starts sleeping.
        if (delay >= 0) {
            this.delay = delay;
        }
    }

    public void setCallback(FocusListener callback) {
        this.callback = callback;
    }

    /**
     * FocusHandler and FocusDelayTask use these static accessors to reach private members.
     */
    public static void triggerFocus(AutoFocusHelper autoFocus) {
        autoFocus.startFocus();
    }

    public static long getDelay(AutoFocusHelper autoFocus) {
        return autoFocus.delay;
    }

    public final class FocusDelayTask extends AsyncTask<Object, Object, Object> {
        @Override
        public Object doInBackground(Object... voids) {
            try {
                // With the default 2000 ms, the next pass starts about two seconds after
                // onAutoFocus.
                Thread.sleep(getDelay(AutoFocusHelper.this));
            } catch (InterruptedException e) {
                // continue
            }
            triggerFocus(AutoFocusHelper.this);
            return null;
        }
    }
}
