package unnamed;

import android.os.Handler;

/**
 * Delivers one task event to an UploadTaskListener, either on the given Handler's thread or through
 * CallbackExecutor.
 */
class CallbackRunnable implements Runnable {

    final int eventType;
    final UploadTask listener;
    final UploadTaskListener callback;
    final Object result;

    /**
     * 如果handler为null，交给CallbackExecutor执行
     */
    static void post(Handler handler, int eventType, UploadTask listener, UploadTaskListener callback, Object result) {
        // With no callback there is nothing to deliver, so no runnable is created or posted.
        if (callback == null) {
            return;
        }
        CallbackRunnable runnable = new CallbackRunnable(eventType, listener, callback, result);
        if (handler == null) {
            CallbackExecutor.execute(runnable);
        } else {
            handler.post(runnable);
        }
    }

    private CallbackRunnable(int eventType, UploadTask listener, UploadTaskListener callback, Object result) {
        this.eventType = eventType;
        this.listener = listener;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // The result object is cast by event type: 3 expects an Integer, 2 an UploadTaskError and 0 an
        // UploadTaskResult. A mismatched object throws ClassCastException. Event types not listed here
        // do nothing.
        switch (eventType) {
            case 5:
                callback.onStart(listener);
                break;

            case 7:
                callback.onWait(listener);
                break;

            case 3:
                callback.onProgress(listener, (Integer)result);
                break;

            case 1:
                callback.onCancel(listener);
                break;

            case 4:
                callback.onPause(listener);
                break;

            case 6:
                callback.onResume(listener);
                break;

            case 2:
                callback.onFailure(listener, (UploadTaskError)result);
                break;

            case 0:
                callback.onSuccess(listener, (UploadTaskResult)result);
                break;

        }
    }
}
