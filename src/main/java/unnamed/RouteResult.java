/*
 * Holds one step's outcome, shared by a RouteSession and the entry method it invokes: a value,
 * exception, failure reason, target and a finished flag. Entry methods mark the step finished to
 * make the launcher wait, then call completeWithValue later to hand the value back to the session.
 */
package unnamed;

public class RouteResult {

    public String targetUri;

    public String failureReason;

    public Exception exception;

    public RouteSessionListener listener;

    private RouteSession session;

    public boolean finished;

    public Object value;

    public RouteResult(RouteSession session) {
        this.session = session;
    }

    /**
     * Called before each entry invocation; the session keeps this same object across steps.
     */
    public void reset() {
        value = null;
        exception = null;
        targetUri = null;
        failureReason = null;
        finished = false;
        listener = null;
    }

    public void setListener(RouteSessionListener listener) {
        this.listener = listener;
    }

    public void markFinished() {
        finished = true;
    }

    public void finishWithTarget(String targetUri) {
        finished = true;
        this.targetUri = targetUri;
        notifySession(true);
    }

    /**
     * Unlike finishWithTarget, passes false as the sync flag to Progress.showTaskFor.
     */
    public void finishWithTargetAsync(String targetUri) {
        finished = true;
        this.targetUri = targetUri;
        notifySession(false);
    }

    public void notifySession(boolean sync) {
        if (session != null) {
            Progress.showTaskFor(session, sync);
        }
    }

    /**
     * 结束运行,关闭加载的界面
     */
    public void logRouteEnd() {
        Progress.hideLoading();
    }

    /**
     * Setting a value clears finished, so the launcher treats the step as completed with this
     * value.
     */
    public void setValue(Object value) {
        finished = false;
        this.value = value;
    }

    public void completeWithValue(Object value) {
        setValue(value);
        if (session != null) {
            session.completeAsync(value);
        }
    }

    public void setFailureReason(String value) {
        failureReason = value;
    }

    public void setException(Exception value) {
        exception = value;
    }

    public interface RouteSessionListener {
        void onSessionFinished(RouteSession session);
    }
}
