package unnamed;

/**
 * The ends of a download a DownloadConfig callback may listen to, each told the task id.
 */
public final class DownloadCallbacks {
    /**
     * Only a holder for the interfaces, so it is never instantiated.
     */
    private DownloadCallbacks() {
    }

    /**
     * A callback may implement any of these; each is told the task id.
     */
    public interface SuccessCallback {
        void onSuccess(String taskId);
    }

    public interface CancelCallback {
        void onCancel(String taskId);
    }

    public interface FailCallback {
        void onFail(String taskId, int code);
    }
}
