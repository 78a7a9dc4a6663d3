/*
 * Tracks one run of a route task across threads with a three-state machine, pending, running and
 * done, plus the RouteResult it owns. complete moves pending to running and hands the session to
 * the task's dispatch; finish moves pending to done and fires the result's listener. Both act only
 * from pending, so after either one the other and any repeats are ignored until reset.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class RouteSession {

    private static final int STATE_PENDING = 0;

    private static final int STATE_RUNNING = 1;

    private static final int STATE_DONE = 2;

    public static void finishNow(RouteSession session) {
        session.finish();
    }

    public static void deliverValue(RouteSession session, Object value) {
        session.complete(value);
    }

    /**
     * Bound to the main looper at class load, so work posted from other threads runs on the main
     * thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public RouteTask task;

    private int state = STATE_PENDING;

    private RouteResult result;

    public RouteSession(RouteTask task) {
        this.task = task;
        this.result = new RouteResult(this);
    }

    /**
     * finish runs at once on the main thread; otherwise it is posted there.
     */
    public void start() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            finish();
        } else {
            mainHandler.post(new RouteSessionFinisher(this));
        }
    }

    public boolean isFinished() {
        return result.finished;
    }

    public boolean isDone() {
        return state == STATE_DONE;
    }

    public String getTargetUri() {
        return result.targetUri;
    }

    public String getFailureReason() {
        return result.failureReason;
    }

    public Exception getException() {
        return result.exception;
    }

    public Object getValue() {
        return result.value;
    }

    public void setValue(Object value) {
        result.setValue(value);
    }

    /**
     * Unlike setValue, leaves the finished flag unchanged.
     */
    public void setException(Exception value) {
        result.exception = value;
    }

    public RouteResult getResult() {
        return result;
    }

    public void reset() {
        state = STATE_PENDING;
        result.reset();
    }

    public void completeAsync(Object value) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            complete(value);
        } else {
            mainHandler.post(new DeliverValueRunnable(this, value));
        }
    }

    public void notifyCallback(int code, Object data) {
        if (task.callback != null) {
            task.callback.onRouteResult(code, data);
        }
    }

    private void complete(Object value) {
        if (state == STATE_PENDING) {
            state = STATE_RUNNING;
            task.dispatch(this);
        }
    }

    /**
     * The listener is cleared after firing, so it is called at most once.
     */
    private void finish() {
        if (state == STATE_PENDING) {
            state = STATE_DONE;
            if (result.listener != null) {
                result.listener.onSessionFinished(this);
                result.listener = null;
            }
        }
    }
}
